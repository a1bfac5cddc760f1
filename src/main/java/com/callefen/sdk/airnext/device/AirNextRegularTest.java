/*
 * Holds one spirometry result: the FEV1, FVC and PEF given by the caller, the live and processed
 * sample lists, and metrics derived in the constructor. Those metrics come from an exhale array
 * that calculateExhaleArray builds from the processed list. Subclasses override that method to
 * choose which samples count as exhale, and isValid checks the given values and both lists.
 */
package com.callefen.sdk.airnext.device;

import com.callefen.sdk.airnext.calculations.SpirometryCalculationsUtil;

import java.util.List;

public class AirNextRegularTest {

    private final float fev1;
    private final float fvc;
    private final float pef;

    private final List<Float> exhaleArray;
    private final List<Float> liveArray;
    private final List<Float> processedArray;

    private final Float fev6;
    private final Float fef25;
    private final Float fef50;
    private final Float fef75;
    private final Float fef2575;

    public AirNextRegularTest(float fev1, float fvc, float pef, List<Float> liveArray, List<Float> processedArray) {
        this.fev1 = fev1;
        this.fvc = fvc;
        this.pef = pef;

        // Runs an overridable method from the constructor, before liveArray and processedArray are
        // assigned and before any subclass field is set.
        exhaleArray = calculateExhaleArray(processedArray);

        this.liveArray = liveArray;
        this.processedArray = processedArray;

        // Each derived metric comes from exhaleArray alone, not from the fev1, fvc and pef passed
        // in.
        fev6 = SpirometryCalculationsUtil.getFEV6(exhaleArray);

        fef25 = SpirometryCalculationsUtil.getFEF25(exhaleArray);
        fef50 = SpirometryCalculationsUtil.getFEF50(exhaleArray);
        fef75 = SpirometryCalculationsUtil.getFEF75(exhaleArray);

        fef2575 = SpirometryCalculationsUtil.getFEF2575(exhaleArray);
    }

    public float getFEV1() {
        return fev1;
    }

    public float getFVC() {
        return fvc;
    }

    public float getPEF() {
        return pef;
    }

    public float getFEV1FVC() {
        // Plain float division: fev1 3.2 and fvc 4.0 give 0.8, and fvc 0 gives Infinity or NaN
        // rather than an exception.
        return fev1 / fvc;
    }

    public float getFEV6() {
        // Unboxes the stored Float, so a null from the calculation throws NullPointerException.
        return fev6;
    }

    public float getFEF25() {
        return fef25;
    }

    public float getFEF50() {
        return fef50;
    }

    public float getFEF75() {
        return fef75;
    }

    public float getFEF2575() {
        return fef2575;
    }

    public List<Float> getExhaleArray() {
        return exhaleArray;
    }

    public List<Float> getLiveArray() {
        return liveArray;
    }

    public List<Float> getProcessedArray() {
        return processedArray;
    }

    public boolean isValid() {
        boolean result = true;

        // A NaN fails each comparison, so NaN values also make the test invalid.
        result &= fvc > 0;
        result &= fev1 > 0;
        result &= pef > 0;

        // An empty list stays all-zero here, so it makes the test invalid.
        boolean liveArrayIsZero = true;
        for (float val: liveArray) {
            if (val != 0) {
                liveArrayIsZero = false;
                break;
            }
        }
        result &= !liveArrayIsZero;

        boolean processedArrayIsZero =  true;
        for (float val: processedArray) {
            if (val != 0) {
                processedArrayIsZero = false;
                break;
            }
        }
        result &= !processedArrayIsZero;

        return result;
    }

    protected List<Float> calculateExhaleArray(List<Float> reporterData) {
        return SpirometryCalculationsUtil.trimAndPaddZeroes(reporterData);
    }
}

/*
 * Splits a full-loop test's processed flow samples at the first value equal to 30. The part before
 * it is the exhale array used by the inherited calculations. The part after it is the inhale
 * array, from which the constructor derives FIV1, FIVC and PIF.
 */
package com.callefen.sdk.airnext.device;

import com.callefen.sdk.airnext.calculations.SpirometryCalculationsUtil;

import java.util.ArrayList;
import java.util.List;

public class AirNextFullLoopTest extends AirNextRegularTest {

    private final List<Float> inhaleArray;

    private final Float fiv1;
    private final Float fivc;
    private final Float pif;

    public AirNextFullLoopTest(float fev1, float fvc, float pef, List<Float> liveArray, List<Float> processedArray) {
        super(fev1, fvc, pef, liveArray, processedArray);

        // The super constructor has already called the overridden calculateExhaleArray before this
        // class's fields were set, so that override must use only its argument.
        inhaleArray = calculateInhaleArray(processedArray);

        fiv1 = SpirometryCalculationsUtil.getFIV1(inhaleArray);
        fivc = SpirometryCalculationsUtil.getFIVC(inhaleArray);
        pif = SpirometryCalculationsUtil.getPIF(inhaleArray);
    }

    public List<Float> getInhaleArray() {
        return inhaleArray;
    }

    /**
     * Auto-unboxes the stored Float, so a null result from the calculation throws
     * NullPointerException here.
     */
    public float getFIV1() {
        return fiv1;
    }

    public float getFIVC() {
        return fivc;
    }

    public float getPIF() {
        return pif;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    protected List<Float> calculateExhaleArray(List<Float> reporterData) {
        List<Float> exhaledValues = new ArrayList<>();
        // a value of 30 marks the switch from exhale to inhale
        for (Float val: reporterData) {
            // The Float unboxes and compares numerically, so only exactly 30.0 matches; for [1, 2,
            // 30, 4, 30, 5] the exhale part is [1, 2] before trimming.
            if (val == 30) {
                break;
            }

            exhaledValues.add(val);
        }

        exhaledValues = SpirometryCalculationsUtil.trimAndPaddZeroes(exhaledValues);

        return exhaledValues;
    }

    private List<Float> calculateInhaleArray(List<Float> reporterData) {
        List<Float> inhaledValues = new ArrayList<>();
        boolean inhaling = false;

        for (Float val: reporterData) {
            // Every 30 is dropped and values are kept only after the first one, so [1, 2, 30, 4,
            // 30, 5] gives [4, 5], and input with no 30 gives an empty list before trimming.
            if (val == 30) {
                inhaling = true;
                continue;
            }

            if (inhaling) {
                inhaledValues.add(val);
            }
        }

        inhaledValues = SpirometryCalculationsUtil.trimAndPaddZeroes(inhaledValues);

        return inhaledValues;
    }
}

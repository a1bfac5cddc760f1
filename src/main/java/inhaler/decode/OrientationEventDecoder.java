/*
 * Decodes an orientation log into seven display parameters: five yes/no statuses from single-bit
 * tests against the flag or the optValue, then a start and end angle taken from the optValue.
 * decode builds each parameter through the helper methods, joins the status array with the angle
 * pair, and sets the result on the log.
 */
package inhaler.decode;

import app.status.DetectionFlags;
import app.status.SensorMasks;
import app.status.UiLabels;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;

import java.util.Arrays;

public class OrientationEventDecoder extends LogEventDecoder {

    public PhysioParams orientationDetectionParam(int optValue, int flag){
        // Any overlap between the mask and the flag counts as enabled; only the flag is read here,
        // not the optValue.
        boolean status = (DetectionFlags.OrientationDetectionEnabled.value & flag) > 0;
        return new PhysioParams(UiLabels.orientationDetectionLabel, String.valueOf(status), UiLabels.yesNoChoices);
    }

    public PhysioParams orientationStoredParam(int optValue){
        boolean status = (SensorMasks.OrientationStored.value & optValue) > 0;
        return new PhysioParams(UiLabels.orientationStoredLabel, String.valueOf(status), UiLabels.yesNoChoices);
    }

    public PhysioParams orientationValidParam(int optValue){
        boolean status = (SensorMasks.OrientationValid.value & optValue) > 0;
        return new PhysioParams(UiLabels.orientationValidLabel, String.valueOf(status), UiLabels.yesNoLabel);
    }

    public PhysioParams shakeDetectionParam(int flag){
        boolean status = (DetectionFlags.ShakeDetectionEnabled.value & flag) > 0;
        return new PhysioParams(UiLabels.shakeDetectLabel, String.valueOf(status), UiLabels.yesNoChoices);
    }

    public PhysioParams inhalationDetectionParam(int flag){
        boolean status = (DetectionFlags.InhalationDetectionEnabled.value & flag) > 0;
        return new PhysioParams(UiLabels.inhalationDetectionLabel, String.valueOf(status), UiLabels.yesNoChoices);
    }

    public PhysioParams[] angleRangeParams(int optValue) {
        double angleFactor = 22.5; //value constant to determine angle

        // The masked optValue counts sectors of 22.5 degrees. For example, a masked value of 3
        // gives a start angle of 67.50 and an end angle of 90.00, so each log names one sector
        // rather than an exact angle.
        double detectedAngle = (SensorMasks.AngleRange.value & optValue) * angleFactor; //determined angle
        PhysioParams[] params = new PhysioParams[2];

        // Both angles are formatted with two decimals in the default locale, so the decimal
        // separator follows the device locale.
        params[0] = new PhysioParams(UiLabels.startAngleLabel, String.format("%.2f", detectedAngle), UiLabels.degreeSymbol);
        params[1] = new PhysioParams(UiLabels.endAngleLabel, String.format("%.2f", detectedAngle+angleFactor), UiLabels.degreeSymbol);

        return params;
    }

    @Override
    public void decode(MedicationLog log) {

        PhysioParams[] allParams;

        PhysioParams shakeDetectionParam = this.shakeDetectionParam(log.getFlag());
        PhysioParams orientationValidParams = this.orientationValidParam(log.getOptValue());
        PhysioParams orientationDetectionParams = this.orientationDetectionParam(log.getOptValue(), log.getFlag());
        PhysioParams inhalationDetectionParams = this.inhalationDetectionParam(log.getFlag());
        PhysioParams orientationStoredParams = this.orientationStoredParam(log.getOptValue());

        PhysioParams[] angleRangeParams = angleRangeParams(log.getOptValue());

        // This order fixes where each status sits in the stored array, at indices 0 to 4, ahead of
        // the angles.
        PhysioParams[] yesNoParams = {shakeDetectionParam, orientationValidParams, orientationDetectionParams,
                inhalationDetectionParams, orientationStoredParams};


        // copyOf returns a seven-slot array holding the five statuses and two null slots;
        // arraycopy then fills those slots with the start and end angles at indices 5 and 6.
        allParams = Arrays.copyOf(yesNoParams, yesNoParams.length + angleRangeParams.length);
        System.arraycopy(angleRangeParams, 0, allParams, yesNoParams.length, angleRangeParams.length);

        log.setPhysioParams(allParams);

    }
}

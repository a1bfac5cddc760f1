/*
 * Decodes a shake log into three parameters set on the log in a fixed order: validity from the
 * flag, duration from the masked low bits of optValue, and intensity from the optValue shifted
 * down by eight and masked the same way.
 */
package inhaler.decode;

import app.status.DetectionFlags;
import app.status.SensorMasks;
import app.status.UiLabels;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;

public class ShakeEventDecoder extends LogEventDecoder {

    public PhysioParams shakeLowByteParam(int optValue){
        // Each masked unit is 50 ms, so a masked value of 4 yields 200.
        int duration = (SensorMasks.ShakeLowByte.value & optValue) * 50;
        return new PhysioParams(UiLabels.shakeDurationLabel, String.valueOf(duration), UiLabels.millisecondsUnit);
    }

    public PhysioParams shakeValidParam(int flag){
        boolean shakeValid = (DetectionFlags.ShakeValid.value & flag) > 0;
        return new PhysioParams(UiLabels.shakeValidLabel, String.valueOf(shakeValid), UiLabels.yesNoLabel);
    }

    public PhysioParams shakeHighByteParam(int optValue){
        // The same mask is applied after the shift, scaled by 20, so a masked value of 3 yields
        // 60.
        int shakeIntensity = ((optValue >> 8) & SensorMasks.ShakeLowByte.value) * 20;
        return new PhysioParams(UiLabels.shakeIntensityLabel, String.valueOf(shakeIntensity), UiLabels.milligramsUnit);
    }

    @Override
    public void decode(MedicationLog log) {
        PhysioParams[] allParams = new PhysioParams[3];

        PhysioParams shakeValidParams =  this.shakeValidParam(log.getFlag());
        PhysioParams shakeLowByteParams = this.shakeLowByteParam(log.getOptValue());
        PhysioParams shakeHighByteParams = this.shakeHighByteParam(log.getOptValue());

        allParams[0] = shakeValidParams;
        allParams[1] = shakeLowByteParams;
        allParams[2] = shakeHighByteParams;

        log.setPhysioParams(allParams);
    }
}

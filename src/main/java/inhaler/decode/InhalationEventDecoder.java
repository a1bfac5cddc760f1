package inhaler.decode;

import app.status.DetectionFlags;
import app.status.SensorMasks;
import app.status.UiLabels;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;

/**
 * LogEventDecoder subclass that decodes/processes inhalation logs from direct hardware
 */
public class InhalationEventDecoder extends LogEventDecoder {

    /**
     * Whether or not an inhalation has neither a flow error nor an exhalation detected
     * @param flag inhalation log flag
     * @return whether or not inhalation is valid
     */
    public static boolean isInhalationClean(int flag){
        // Clean means neither the flow error bit nor the exhalation bit is set; the
        // InhalationValid bit is not checked. InhalationDurationDecoder uses this to decide
        // whether a volume can be computed.
        return !(isFlowError(flag) || isExhalationDetected(flag));
    }

    /**
     * Whether or not an inhalation flag indicates exhalation detected
     * Exhalation detection can render an inhalation invalid
     * @param flag inhalation/exhalation flag
     * @return whether or not exhalation detected
     */
    public static boolean isExhalationDetected(int flag){
        return (DetectionFlags.ExhalationDetected.value & flag) > 0;
    }

    /**
     * Whether or not an inhalation log indicates flow error
     * Flow error can render an inhalation invalid
     * @param flag inhalation log
     * @return whether or not flow error exists
     */
    public static boolean isFlowError(int flag){
        return (DetectionFlags.FlowDetectError.value & flag) > 0;
    }

    /**
     * Gets the mean inhalation using optValue
     * @param flag the flag
     * @param optValue the opt value
     * @return mean inhalation
     */
    public PhysioParams inhalationHighByteParam(int flag, int optValue){
        int volume = highByte(optValue);
        return new PhysioParams(UiLabels.meanInhalationLabel, String.valueOf(volume), UiLabels.litersPerMinuteUnit);
    }

    /**
     * Gets exhalation detected
     * @param flag inhalation/exhalation flag
     * @return the param
     */
    public PhysioParams exhalationDetectedParam(int flag){
        boolean status = isExhalationDetected(flag);
        return new PhysioParams(UiLabels.exhalationDetectedLabel, String.valueOf(status), UiLabels.yesNoChoices);
    }

    /**
     * Gets flow error
     * @param flag inhalation/exhalation flag
     * @return the param
     */
    public PhysioParams flowErrorParam(int flag){
        boolean status = isFlowError(flag);
        return new PhysioParams(UiLabels.flowDetectErrorLabel, String.valueOf(status), UiLabels.yesNoLabel);
    }

    /**
     * Gets inhalation valid
     * @param flag inhalation/exhalation flag
     * @return the param
     */
    public PhysioParams inhalationValidParam(int flag){
        boolean status = (DetectionFlags.InhalationValid.value & flag) > 0;
        return new PhysioParams(UiLabels.inhalationValidLabel, String.valueOf(status), UiLabels.yesNoLabel);
    }

    /**
     * Gets peak inhalation
     * @param optValue opt values
     * @return the param
     */
    public PhysioParams inhalationLowByteParam(int optValue){
        int volume = (SensorMasks.InhalationLowByte.value & optValue);
        return new PhysioParams(UiLabels.peakInhalationLabel, String.valueOf(volume), UiLabels.litersPerMinuteUnit);
    }

    /**
     * Shifts optValue down 8 bits and applies the same mask as the low byte, so both halves are
     * read at equal width. InhalationDurationDecoder also uses this as the flow for its volume, so
     * changing it changes that result too.
     */
    public static int highByte(int optValue){
        return ((optValue >> 8) & SensorMasks.InhalationLowByte.value);
    }

    @Override
    public void decode(MedicationLog log) {
        // Order is fixed: valid, flow error, exhalation, peak from the low byte, mean from the
        // high byte.
        PhysioParams[] allParams = new PhysioParams[5];

        PhysioParams inhalationValidParams = this.inhalationValidParam(log.getFlag());
        PhysioParams flowErrorParams = this.flowErrorParam(log.getFlag());
        PhysioParams exhalationDetected = this.exhalationDetectedParam(log.getFlag());
        PhysioParams inhalationLowByteParams = this.inhalationLowByteParam(log.getOptValue());
        PhysioParams inhalationHighByteParams = this.inhalationHighByteParam(log.getFlag(), log.getOptValue());

        allParams[0] = inhalationValidParams;
        allParams[1] = flowErrorParams;
        allParams[2] = exhalationDetected;
        allParams[3] = inhalationLowByteParams;
        allParams[4] = inhalationHighByteParams;

        log.setPhysioParams(allParams);
    }
}

package inhaler.decode;

import app.status.SensorMasks;
import app.status.UiLabels;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;

/**
 * LogEventDecoder subclass that decodes/processes inhalation duration logs from direct hardware
 * Processes may require getting data from preceding inhalation logs
 */
public class InhalationDurationDecoder extends LogEventDecoder {

    /**
     * Gets the low byte in an inhalation duration as actual duration
     * @param optValue the opt values
     * @return the duration
     */
    public int lowByteDuration(int optValue){
        // Each unit of the low byte is 50 ms. Example: 12 gives 600.
        int factor = 50;
        return (SensorMasks.InhalationLowByte.value & optValue) * factor;
    }

    /**
     * Gets the high byte in an inhalation duration as time to peak inhalation
     * @param optValue the opt values
     * @return the PhysioParams
     */
    public PhysioParams highByteDurationParam(int optValue){
        int factor = 50;
        int timePeak = ((optValue >> 8) & SensorMasks.InhalationLowByte.value) * factor;
        return new PhysioParams(UiLabels.timeToPeakInhalationLabel, String.valueOf(timePeak), UiLabels.millisecondsSuffix);
    }

    /**
     * Gets the full duration as a PhysioParams
     * @param optValue the opt values
     * @return the PhysioParams
     */
    public PhysioParams durationParam(int optValue){
        int duration = this.lowByteDuration(optValue);
        return new PhysioParams(UiLabels.inhalationDurationLabel, String.valueOf(duration), UiLabels.millisecondsSuffix);
    }

    /**
     * Using flow and duration gets the total inhalationVolume
     * Source flows are obtained from the preceding inhalation log
     * @param optValue the opt values
     * @param precedingOptValue opt value of preceding inhalation log
     * @return the String
     */
    public String flowVolume(int optValue, int precedingOptValue){
        double duration = this.lowByteDuration(optValue);
        // Flow in liters per minute times duration in ms, divided by 60000 ms per minute, gives
        // liters. Example: flow 30 and duration 600 give 30 * 600 / 60000 = 0.30.
        double totalVolume = ((double) InhalationEventDecoder.highByte(precedingOptValue) * duration)/60000.0;
        return String.format("%.2f",totalVolume);
    }

    /**
     * Uses optValue of inhalationDurationLog and that of the preceding inhalation log to get the total volume
     * If the preceding log doesn't exist or isn't a clean inhalation, volume is -1
     * @param log the log
     * @return the PhysioParams
     */
    public PhysioParams volumeParam(MedicationLog log) {
        // The volume depends on the preceding log already being in the store when this log is
        // decoded.
        MedicationLog preceding = super.findPrecedingInhalation(log);
        // "-1" stays when there is no preceding inhalation log or when it had a flow error or an
        // exhalation.
        String value = "-1";

        if (preceding != null && InhalationEventDecoder.isInhalationClean(preceding.getFlag())){
            value = this.flowVolume(log.getOptValue(), preceding.getOptValue());
        }
        return new PhysioParams(UiLabels.inhalationVolumeLabel, value, UiLabels.litersUnit);
    }

    @Override
    public void decode(MedicationLog log) {
        // Order is fixed: duration, volume, time to peak.
        PhysioParams[] allParams = new PhysioParams[3];

        PhysioParams durationParams = this.durationParam(log.getOptValue());
        PhysioParams volumeParams = this.volumeParam(log);
        PhysioParams highByteParams = this.highByteDurationParam(log.getOptValue());

        allParams[0] = durationParams;
        allParams[1] = volumeParams;
        allParams[2] = highByteParams;

        log.setPhysioParams(allParams);

    }

}

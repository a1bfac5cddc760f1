package inhaler.decode;

import com.garrira.model.MedicationLog;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Converts a List of hardware logs to physiological logs
 * Uses the different LogEventDecoders
 * For each Hardware Log, decodes/processes it using a decoder chosen by its event id
 * And converts the hardware log type of OptValue and Flag into physiological logs type of Physiological parameters
 */
public class LogConverter {

    public static List<PhysiologicalLog> convertLogs(List<MedicationLog> logsToConvert) {
        //Main decoding method
        //Each log is decoded on its own and then wrapped as a physiological log

        List<PhysiologicalLog> physiologicalLogs = new ArrayList<>();

        for(MedicationLog log : logsToConvert){
            // A new decoder, and with it a new DataManager, is made for every log.
            LogEventDecoder decoder = decoderFor(log.getEventId());
            if(decoder != null){
                decoder.decode(log);
            }
            // Every log is added, in input order, even when no decoder matched; such a log keeps
            // the physio params it already had. Event id and log id must parse as int.
            physiologicalLogs.add(new PhysiologicalLog(0, log.getSerialNumber(), nowUtcString(), log.getFlag(), Integer.parseInt(log.getEventId()),
                    Integer.parseInt(log.getLogId()), log.getOptValue(), log.getPhysioParams(),0));
        }
        return physiologicalLogs;
    }

    //Decoder instance chosen based on the event id
    public static LogEventDecoder decoderFor(String eventId) {
        // A null event id makes the switch throw NullPointerException. Unknown ids return null, so
        // callers must check before decoding.
        switch (eventId) {
            case "64": //orientation log
                return new OrientationEventDecoder();
            case "101": //inhalation log
                return new InhalationEventDecoder();
            case "103": //shake log
                return new ShakeEventDecoder();
            case "102": //inhalation duration log
                return new InhalationDurationDecoder();
            default:
                return null;
        }
    }

    public static String nowUtcString(){
        return Util.ConvertDateToUTCString(new Date());
    }
}

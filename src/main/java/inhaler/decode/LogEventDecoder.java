package inhaler.decode;

import app.sync.DataManager;
import com.garrira.model.MedicationLog;

import java.util.List;
import java.util.Objects;

/**
 * Abstract class to decode/process information and data from physiological logs of the four types :
 * Orientation links to OrientationEventDecoder
 * Shake links to ShakeEventDecoder
 * Inhalation links to InhalationEventDecoder
 * InhalationDuration links to InhalationDurationDecoder
 */
public abstract class LogEventDecoder {

    /**
     * Store used to look up previously recorded medication logs
     */
    public DataManager logStore;
    /**
     * Constructor used by subclasses
     */
    public LogEventDecoder(){
        logStore = new DataManager();
    }

    /**
     * Looks up the log recorded just before the given one
     * @param log the log
     * @return the preceding log if it is an inhalation log, otherwise null
     */
    public MedicationLog findPrecedingInhalation(MedicationLog log){
        // Looks up only the one log whose id is one below this log's id, for the same serial
        // number. Both ids must parse as int, or this throws NumberFormatException.
        List<MedicationLog> prealLogs = logStore.queryMedicationLogsOfType(log.getSerialNumber(), Integer.parseInt(log.getLogId())-1,
                Integer.parseInt(log.getLogId())-1, false);

        // Only event id "101" counts; an empty result or any other event type gives null.
        if (prealLogs.size() > 0 && Objects.equals(prealLogs.get(0).getEventId(), "101")){
            return prealLogs.get(0);
        }
        return null;
    }

    /**
     * Abstract method used to decode/process a hardware log of each type
     * The decoded values are set on the log as its physiological parameters
     * @param log the log to decode
     */
    abstract public void decode(MedicationLog log);
}

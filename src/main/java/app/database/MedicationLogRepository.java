package app.database;

import com.garrira.model.MedicationLog;
import com.garrira.model.MedicationLogSyncInfo;
import com.garrira.model.SmartInhalerLog;

import java.util.List;

/**
 * Contract for storing medication logs by device serial, paging through them, tracking their sync
 * state and building sync info.
 */
public interface MedicationLogRepository {
    List<MedicationLog> getLogs(int page, int pageSize, String serialNumber, boolean desc, long timestamp);

    /**
     * Same paging as the overload above, with an extra postfix string.
     */
    List<MedicationLog> getLogs(int page, int pageSize, String serialNumber, boolean desc, String postfix, long timestamp);

    void insert(MedicationLog medicationLog);

    void insert(SmartInhalerLog medicationLog);

    /**
     * This overload marks a range by start id, end id and a timestamp.
     */
    void markSynced(int startId, int endId, int timestamp);

    List<MedicationLog> getLogsSince(int timestamp, long pageSize);

    void deleteForSerial(String serialNumber);

    /**
     * This overload scopes the range to a single serial.
     */
    void markSynced(String serial, int startId, int endId);

    /**
     * Batch insert of logs for one serial number.
     */
    void insertLogs(String number, List<SmartInhalerLog> logs);

    boolean exists(String serialNumber, int id);

    void delete(String serialNumber);

    MedicationLogSyncInfo getSyncInfo(String data, String timestamp);

    List<SmartInhalerLog> getLogsForSerial(String serialNumber);
}

package app.database;

import com.garrira.model.PhysiologicalLog;

import java.util.List;

/**
 * Contract for batch-inserting physiological logs for a serial, reading a page of unsynced logs
 * and marking a range as synced.
 */
public interface PhysiologicalLogRepository {
    void insertLogs(String serialNumber, List<PhysiologicalLog> logs);
    List<PhysiologicalLog> getUnsynced(int pageSize);
    void markSynced(int i, int end);
}

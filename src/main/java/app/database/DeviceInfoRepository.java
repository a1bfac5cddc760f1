package app.database;

import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerInfo;

import java.util.List;

/**
 * Contract for saving and reading device snapshots by serial and tracking which have been synced;
 * DeviceInfoDao implements it.
 */
public interface DeviceInfoRepository {
    void insert(SmartInhalerDevice device);

    /**
     * In DeviceInfoDao, true stores the row unsynced and false stores it already marked synced.
     */
    void insert(SmartInhalerDevice device, boolean isNewDevice);

    /**
     * Takes every column value already converted to storage form; isSync is written as given.
     */
    SmartinhalerInfo insert(String serialNumber,
            String deviceClock,
            String batteryVoltage,
            String batteryLevel,
            int startLogId,
            int endLogId,
            String firmwareVersion,
            String hardwareVersion,
            String deviceName,
            int totalLogs,
            int isSync,
            String medicationName,
            String reminderState,
            String orientationDetectionState,
            String inhalationDetectionState,
            String modelNumber,
            int utcOffsetInMilliseconds,
            String allRawDeviceData,
            String deviceType);

    SmartinhalerInfo findBySerial(String serial);

    /**
     * The second argument is a count of rows from startId, not an end id.
     */
    void markSynced(int startId, int totalLogs);

    List<SmartinhalerInfo> getUnsynced(int size);
}

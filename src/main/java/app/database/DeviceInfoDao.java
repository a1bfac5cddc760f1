/*
 * Stores snapshots of inhaler device state as rows of the DeviceInfo table and reads them back as
 * SmartinhalerInfo objects. The device-object insert flattens the device's fields, formatting the
 * clock as a UTC string and each feature state as its enum name, then delegates to the wide
 * insert, which writes the row and re-reads it by its new id. Sync tracking uses the IsSync
 * column: getUnsynced returns the oldest unsynced rows first, and markSynced flags a run of
 * consecutive ids. Every method calls openDatabase first to refresh the database field from the
 * shared helper.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerFeatureType;
import com.garrira.model.SmartinhalerInfo;
import com.garrira.model.Util;

import java.util.ArrayList;
import java.util.List;

import database.DeviceInfoTable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DeviceInfoDao implements DeviceInfoRepository {
    public SQLiteDatabase database;
    public SmartChatDatabase databaseHelper;

    public DeviceInfoDao(Context context) {
        databaseHelper = DatabaseProvider.getDatabase(context);
    }

    public void openDatabase() throws SQLException {
        database = databaseHelper.getWritableDatabase();
    }

    @Override
    public void insert(SmartInhalerDevice device) {
        // Treats the device as new, so its row is stored with IsSync 0 and later returned by
        // getUnsynced.
        insert(device, true);
    }

    @Override
    public void insert(SmartInhalerDevice device, boolean isNewDevice) {
        // New devices are stored with IsSync 0 and existing ones with 1, so only new-device
        // snapshots are picked up by getUnsynced.
        insert(
                device.serialNumber,
                Util.ConvertDateToUTCString(device.deviceClock),
                device.batteryVoltage,
                device.batteryLevel + "",
                device.startLogId,
                device.endLogId,
                device.firmwareVersion,
                device.hardwareVersion,
                device.deviceName,
                device.totalLogs,
                isNewDevice ? 0 : 1,
                device.medicationName,
                device.getFeatureState(SmartinhalerFeatureType.REMINDERS).name(),
                device.getFeatureState(SmartinhalerFeatureType.ORIENTATION_DETECTION).name(),
                device.getFeatureState(SmartinhalerFeatureType.INHALATION_DETECTION).name(),
                device.hardwareModel,
                device.utcOffsetInMilliseconds,
                device.allRawDeviceData,
                device.type
        );
    }

    @Override
    public SmartinhalerInfo insert(String serialNumber, String deviceClock, String batteryVoltage, String batteryLevel, int startLogId, int endLogId, String firmwareVersion, String hardwareVersion, String deviceName, int totalLogs, int isSync, String medicationName, String reminderSupportState, String orientationDetectionState, String inhalationDetectionState, String modelNumber, int utcOffsetInMilliseconds, String jsonStringRawData, String deviceType) {
        ContentValues values = new ContentValues();
        values.put("SerialNumber", serialNumber);
        values.put("DeviceClock", deviceClock);
        values.put("BatteryVoltage", batteryVoltage);
        values.put("BatteryLevel", batteryLevel);
        values.put("StartLogId", startLogId);
        values.put("EndLogId", endLogId);
        values.put("FirmwareVersion", firmwareVersion);
        values.put("HardwareVersion", hardwareVersion);
        values.put("DeviceName", deviceName);
        values.put("TotalLogs", totalLogs);
        values.put("IsSync", isSync);
        
        values.put("DrugName", medicationName);
        // The reminder state argument is written to both ReminderSupport and ReminderState;
        // fromCursor reads back only ReminderState.
        values.put("ReminderSupport", reminderSupportState);
        values.put("InhalationDetectionState", inhalationDetectionState);
        values.put("OrientationDetectionState", orientationDetectionState);
        values.put("ReminderState", reminderSupportState);
        values.put("ModelNumber", modelNumber);
        values.put("UtcOffsetInMilliseconds", utcOffsetInMilliseconds);
        values.put("AllRawDeviceData", jsonStringRawData);
        values.put("DeviceType", deviceType);

        openDatabase();
        // The row is re-read by its generated id, so the returned object carries the values as
        // stored along with the table id.
        long insertId = database.insert("DeviceInfo", null, values);
        Cursor cursor = database.query("DeviceInfo", DeviceInfoTable.COLUMNS, "id = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        // If the id matched no row, fromCursor returns an empty SmartinhalerInfo.
        SmartinhalerInfo newDeviceInfo = fromCursor(cursor);
        cursor.close();
        return newDeviceInfo;
    }

    @Override
    public SmartinhalerInfo findBySerial(String serial) {
        openDatabase();

        // Returns only the newest row for the serial by id. With no match, fromCursor returns an
        // empty SmartinhalerInfo rather than null.
        Cursor cursor = database.query(
                "DeviceInfo",
                DeviceInfoTable.COLUMNS,
                "SerialNumber = ? ",
                new String[]{ String.valueOf(serial) },
                null,
                null,
                "id DESC ",
                "1"
        );
        if (cursor == null) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        SmartinhalerInfo result = fromCursor(cursor);

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    @Override
    public void markSynced(int startId, int totalLogs) {
        openDatabase();

        // Covers totalLogs consecutive ids starting at startId. For example, startId 10 and
        // totalLogs 5 mark ids 10 through 14, while totalLogs 0 matches nothing.
        database.execSQL(
                "UPDATE DeviceInfo SET IsSync = 1  WHERE id >= " + startId
                        + " AND id <= " + (startId + totalLogs - 1)
        );
    }

    @Override
    public List<SmartinhalerInfo> getUnsynced(int size) {
        openDatabase();

        // Oldest first and capped at size rows, so repeated read-then-mark passes work through the
        // backlog in insertion order.
        Cursor cursor = database.query(
                "DeviceInfo",
                DeviceInfoTable.COLUMNS,
                "IsSync = 0 ",
                null,
                null,
                null,
                "id ASC ",
                size + ""
        );

        if (cursor == null) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        List<SmartinhalerInfo> deviceInfoList = new ArrayList<>();

        // Iterate and get all data
        while (!cursor.isAfterLast()) {
            SmartinhalerInfo deviceInfo = fromCursor(cursor);
            deviceInfoList.add(deviceInfo);
            cursor.moveToNext();
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return deviceInfoList;
    }

    /**
     * Builds one SmartinhalerInfo from the cursor's current row, looking up each column by name.
     * An empty cursor yields a default-constructed object instead.
     */
    public final SmartinhalerInfo fromCursor(Cursor cursor) {
        if (cursor.getCount() < 1) {
            return new SmartinhalerInfo();
        }

        SmartinhalerInfo deviceInformation = new SmartinhalerInfo(

                cursor.getString(cursor.getColumnIndex("SerialNumber")),
                cursor.getString(cursor.getColumnIndex("DeviceClock")),
                cursor.getInt(cursor.getColumnIndex("BatteryVoltage")),
                cursor.getInt(cursor.getColumnIndex("BatteryLevel")),
                cursor.getInt(cursor.getColumnIndex("StartLogId")),
                cursor.getInt(cursor.getColumnIndex("EndLogId")),
                cursor.getString(cursor.getColumnIndex("FirmwareVersion")),
                cursor.getString(cursor.getColumnIndex("HardwareVersion")),
                cursor.getString(cursor.getColumnIndex("DeviceName")),
                cursor.getInt(cursor.getColumnIndex("TotalLogs")),
                cursor.getString(cursor.getColumnIndex("DrugName")),
                cursor.getString(cursor.getColumnIndex("ReminderState")),
                cursor.getString(cursor.getColumnIndex("OrientationDetectionState")),
                cursor.getString(cursor.getColumnIndex("InhalationDetectionState")),
                cursor.getString(cursor.getColumnIndex("ModelNumber")),
                cursor.getInt(cursor.getColumnIndex("UtcOffsetInMilliseconds")),
                cursor.getString(cursor.getColumnIndex("AllRawDeviceData")),
                cursor.getString(cursor.getColumnIndex("DeviceType"))
        );

        // Column 0 is taken as the row's table id, so the first entry of DeviceInfoTable.COLUMNS
        // must be the id column.
        deviceInformation.setDeviceInfoTableId(cursor.getInt(0));
        return deviceInformation;
    }
}

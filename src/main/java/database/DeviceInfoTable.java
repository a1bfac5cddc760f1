/*
 * Defines the DeviceInfo SQLite table: its name, one constant per column name, the statement that
 * creates it and a COLUMNS projection. Nothing here runs SQL; it only builds strings, so changing
 * a constant renames that column in both the create statement and the projection.
 */
package database;

public class DeviceInfoTable {

    public static final String TABLE_NAME = "DeviceInfo";

    // DeviceInfo Table Column Names
    public static final String ID = "id";
    /**
     * SerialNumber, DeviceClock, BatteryVoltage, BatteryLevel, StartLogId, EndLogId,
     * FirmwareVersion and HardwareVersion are created not null, so an insert must supply all
     * eight; the other columns accept NULL.
     */
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String BATTERY_LEVEL = "BatteryLevel";
    public static final String BATTERY_VOLTAGE = "BatteryVoltage";
    public static final String DEVICE_CLOCK = "DeviceClock";
    public static final String START_LOG_ID = "StartLogId";
    public static final String END_LOG_ID = "EndLogId";
    public static final String FIRMWARE_VERSION = "FirmwareVersion";
    public static final String HARDWARE_VERSION = "HardwareVersion";
    public static final String DEVICE_NAME = "DeviceName";
    public static final String TOTAL_LOGS = "TotalLogs";
    public static final String IS_SYNC = "IsSync";
    public static final String DRUG_NAME = "DrugName";
    public static final String REMINDER_SUPPORT = "ReminderSupport";
    public static final String INHALATION_DETECTION_STATE = "InhalationDetectionState";
    public static final String ORIENTATION_DETECTION_STATE = "OrientationDetectionState";
    public static final String REMINDER_STATE = "ReminderState";
    public static final String MODEL_NUMBER = "ModelNumber";
    public static final String UTC_OFFSET_IN_MILLISECONDS = "UtcOffsetInMilliseconds";
    public static final String ALL_RAW_DEVICE_DATA = "AllRawDeviceData";
    public static final String DEVICE_TYPE = "DeviceType";

    // SQL command to create the table
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s text not null, %s text not null, %s text not null, %s text not null, %s integer not null, %s integer not null, %s text not null, %s text not null, %s text, %s integer, %s integer, %s text, %s integer, %s text, %s text, %s text, %s text, %s integer, %s text, %s text);",
            TABLE_NAME,ID, SERIAL_NUMBER, DEVICE_CLOCK, BATTERY_VOLTAGE, BATTERY_LEVEL, START_LOG_ID, END_LOG_ID, FIRMWARE_VERSION, HARDWARE_VERSION, DEVICE_NAME,TOTAL_LOGS,IS_SYNC,DRUG_NAME,
            REMINDER_SUPPORT,INHALATION_DETECTION_STATE,ORIENTATION_DETECTION_STATE,REMINDER_STATE,MODEL_NUMBER,UTC_OFFSET_IN_MILLISECONDS,ALL_RAW_DEVICE_DATA,DEVICE_TYPE);
    /**
     * Lists the columns in the order of the create statement's format arguments, not in
     * declaration order. The create string fills its placeholders by position: after TABLE_NAME
     * and id, the next four (SerialNumber, DeviceClock, BatteryVoltage, BatteryLevel) take "text
     * not null" and StartLogId and EndLogId take "integer not null". Adding a column therefore
     * means editing the format string and the argument list at the same position.
     */
    public static final String[] COLUMNS = {ID, SERIAL_NUMBER, DEVICE_CLOCK, BATTERY_VOLTAGE, BATTERY_LEVEL, START_LOG_ID, END_LOG_ID, FIRMWARE_VERSION, HARDWARE_VERSION, DEVICE_NAME,TOTAL_LOGS,IS_SYNC,DRUG_NAME,
            REMINDER_SUPPORT,INHALATION_DETECTION_STATE,ORIENTATION_DETECTION_STATE,REMINDER_STATE,MODEL_NUMBER,UTC_OFFSET_IN_MILLISECONDS,ALL_RAW_DEVICE_DATA,DEVICE_TYPE};

}

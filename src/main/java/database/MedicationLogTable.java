/*
 * Defines the MedicationLog SQLite table: column name constants, a create statement built by
 * positional String.format, and a COLUMNS projection in the same order as the format arguments.
 */
package database;

public class MedicationLogTable {

    public static final String TABLE_NAME = "MedicationLog";

    // MedicationLog Table Column Names
    public static final String ID = "id";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String TIME = "Time";
    public static final String EVENT_ID = "EventId";
    public static final String DEVICE_LOG_ID = "DeviceLogId";
    public static final String IS_SYNC = "IsSync";
    public static final String BACK_DATE = "BackDate";
    public static final String IS_CLOCK_SET = "IsClockSet";
    public static final String IS_UTC= "IsUtc";
    public static final String TIME_INTEGER = "TimeInteger";
    public static final String LOCATION_STATUS = "LocationStatus";
    public static final String LOCATION = "Location";
    public static final String VALUE = "Value";
    public static final String UTC_OFFSET = "UtcOffset";
    public static final String UTC_OFFSET_INT = "UtcOffsetInt";
    public static final String FLAG = "flag";


    // SQL command to create the table
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s text not null,%s text not null, %s text not null, %s integer not null, %s integer not null, %s integer, %s integer, %s integer, %s integer, %s integer not null, %s text, %s integer, %s text, %s integer, %s integer);",
            TABLE_NAME,ID, SERIAL_NUMBER, TIME, EVENT_ID,DEVICE_LOG_ID,IS_SYNC,BACK_DATE,IS_CLOCK_SET,IS_UTC, TIME_INTEGER,LOCATION_STATUS,LOCATION,VALUE, UTC_OFFSET, UTC_OFFSET_INT,FLAG);
    /**
     * The create string types columns by position. SerialNumber, Time and EventId are text not
     * null, and DeviceLogId, IsSync and LocationStatus are integer not null. Time and UTC offset
     * each appear twice, once as text (Time, UtcOffset) and once as integer (TimeInteger,
     * UtcOffsetInt).
     */
    public static final String[] COLUMNS = {ID, SERIAL_NUMBER, TIME, EVENT_ID,DEVICE_LOG_ID,IS_SYNC,BACK_DATE,IS_CLOCK_SET,IS_UTC,TIME_INTEGER,LOCATION_STATUS,LOCATION,VALUE, UTC_OFFSET, UTC_OFFSET_INT,FLAG};

}

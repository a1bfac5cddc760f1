/*
 * Defines the PhysiologicalLog SQLite table: column constants, drop and create statements, and a
 * COLUMNS projection in create order.
 */
package database;

public class PhysiologicalLogTable {

    public static final String TABLE_NAME = "PhysiologicalLog";

    public static final String ID = "id";
    public static final String DEVICE_LOG_ID = "DeviceLogId";
    public static final String LOG_EVENT_ID = "LogEventId";
    public static final String FLAG = "Flag";
    public static final String OPT_VALUE = "OptValue";
    public static final String DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";
    public static final String DECODED_LOG_TIME = "DecodedLogTime";
    public static final String PHYSIO_PARAMS_JSON = "PhysioParamsJson";
    public static final String IS_SYNC = "IsSync";

    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Every column except id and PhysioParamsJson is not null, so an insert must give DeviceLogId,
     * LogEventId, Flag, OptValue, DeviceSerialNumber, DecodedLogTime and IsSync. The create has no
     * IF NOT EXISTS, so it errors on an existing table unless DROP_TABLE_SQL runs first.
     */
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement , %s integer not null, %s integer not null, %s integer not null, %s integer not null, %s text not null, %s text not null, %s text, %s integer not null);",
            TABLE_NAME,ID, DEVICE_LOG_ID, LOG_EVENT_ID, FLAG,OPT_VALUE,DEVICE_SERIAL_NUMBER,DECODED_LOG_TIME,PHYSIO_PARAMS_JSON,IS_SYNC);
    public static final String[] COLUMNS = {ID,DEVICE_LOG_ID, LOG_EVENT_ID, FLAG,OPT_VALUE,DEVICE_SERIAL_NUMBER,DECODED_LOG_TIME,PHYSIO_PARAMS_JSON,IS_SYNC};
}

/*
 * Defines the PairedDevice SQLite table, with column constants, drop and create statements, and a
 * COLUMNS projection that matches the create order.
 */
package database;

public class PairedDeviceTable {

    public static final String TABLE_NAME = "PairedDevice";

    // Paired Device Table Column Names
    public static final String ID = "id";
    public static final String LAST_PAIRED = "LastPaired";
    public static final String ADDRESS = "Address";
    public static final String HAS_NEW_DATA = "HasNewData";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String NOTIFY_CLIENT = "NotifyClient";
    public static final String FAILED_CONNECTION_ATTEMPT = "FailedConnectionAttempt";
    public static final String LAST_FAILED_CONNECTION_ATTEMPT = "LastFailedConnectionAttempt";

    // SQL commands to delete and create the table
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * This create has no IF NOT EXISTS, so it fails when the table already exists; recreating the
     * table means running DROP_TABLE_SQL first. Address is the only column besides id that rejects
     * NULL.
     */
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s integer, %s text not null, %s integer, %s text, %s integer, %s integer, %s integer);",
            TABLE_NAME,ID, LAST_PAIRED, ADDRESS, HAS_NEW_DATA,SERIAL_NUMBER,NOTIFY_CLIENT,FAILED_CONNECTION_ATTEMPT,LAST_FAILED_CONNECTION_ATTEMPT);
    public static final String[] COLUMNS = {ID,LAST_PAIRED, ADDRESS, HAS_NEW_DATA,SERIAL_NUMBER,NOTIFY_CLIENT, FAILED_CONNECTION_ATTEMPT, LAST_FAILED_CONNECTION_ATTEMPT};

}

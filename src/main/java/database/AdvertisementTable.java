/*
 * Maps advertisement records between the Advertisements SQLite table and StoredAdvertisement
 * objects. CREATE_TABLE_SQL and DROP_TABLE_SQL build and remove the table, and COLUMNS is a
 * projection naming every column. toContentValues turns an object into a row for insert or update,
 * and fromCursor turns the current cursor row back into an object. Booleans are stored as
 * integers: they are written from Java booleans and read back by comparing with 1.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;

import model.StoredAdvertisement;

public class AdvertisementTable {

    public static final String TABLE_NAME = "Advertisements";

    // Advertisements Table Column Names
    public static final String ID = "id";
    public static final String SERIAL = "serial";
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String LAST_SYNC_TIME = "last_sync_time";
    public static final String TIME_STAMP = "time_stamp";
    public static final String RAW_DATA = "raw_data";
    public static final String IS_SYNC = "is_sync";
    public static final String RSSI = "rssi";
    public static final String NEW_DATA_AVAILABLE = "new_data_available";

    // SQL commands to create and delete the table
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
            + SERIAL +" TEXT, "
            + BATTERY_LEVEL +" INTEGER, "
            + LAST_SYNC_TIME + " INTEGER, "
            + TIME_STAMP + " INTEGER, "
            + RAW_DATA + " TEXT, "
            + IS_SYNC + " INTEGER, "
            + RSSI + " INTEGER, "
            + NEW_DATA_AVAILABLE + " INTEGER"
            + ");";

    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static final String[] COLUMNS = {ID,SERIAL,BATTERY_LEVEL, LAST_SYNC_TIME,TIME_STAMP,
            RAW_DATA,IS_SYNC,RSSI,NEW_DATA_AVAILABLE};

    /**
     * Reads the row the cursor currently sits on and never moves the cursor, so the caller must
     * position it first. Each column is found by name, and getColumnIndexOrThrow throws
     * IllegalArgumentException when the query's projection lacks a column, so the query must
     * select COLUMNS or a superset.
     */
    public static StoredAdvertisement fromCursor(Cursor cur){
        StoredAdvertisement result = new StoredAdvertisement();
        int columnIndex = cur.getColumnIndexOrThrow(ID);
        result.setId(cur.getInt(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(BATTERY_LEVEL);
        result.setBatteryLevel(cur.getInt(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(LAST_SYNC_TIME);
        result.setLastSyncTime(cur.getLong(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(TIME_STAMP);
        result.setTimeStamp(cur.getLong(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(RSSI);
        result.setRssi(cur.getInt(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(SERIAL);
        result.setSerial(cur.getString(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(RAW_DATA);
        result.setRawData(cur.getString(columnIndex));

        columnIndex = cur.getColumnIndexOrThrow(IS_SYNC);
        // Only a stored 1 gives true, so 0, 2 or a NULL column (which getInt reads as 0) all give
        // false.
        result.setSync(cur.getInt(columnIndex) == 1);

        columnIndex = cur.getColumnIndexOrThrow(NEW_DATA_AVAILABLE);
        result.setNewDataAvailable((cur.getInt(columnIndex) == 1));

        return result;
    }

    /**
     * The object's id is never written: an insert gets the next autoincrement key from SQLite, and
     * an update must pick its row through a where clause.
     */
    public static ContentValues toContentValues(StoredAdvertisement info) {
        ContentValues values = new ContentValues();
        values.put(BATTERY_LEVEL, info.getBatteryLevel());
        values.put(LAST_SYNC_TIME, info.getLastSyncTime());
        values.put(RSSI, info.getRssi());
        values.put(SERIAL, info.getSerial());
        values.put(TIME_STAMP, info.getTimeStamp());
        values.put(RAW_DATA, info.getRawData());
        // Booleans go in as Boolean values, which SQLite stores as 1 or 0, so they match the == 1
        // test in fromCursor.
        values.put(IS_SYNC, info.isSync());
        values.put(NEW_DATA_AVAILABLE, info.isNewDataAvailable());
        return values;
    }
}

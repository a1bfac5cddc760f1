/*
 * Tracks paired devices keyed by address, together with their serial number, new-data and notify
 * flags, and a count and timestamp of failed connection attempts. Each method refreshes the shared
 * database field through openDatabase before touching the table. Pairing goes through
 * saveOrUpdateDevice, which inserts a fresh row or, for a known address, only clears its failure
 * count. incrementFailedConnectionAttempts and getDevicesToRetry then schedule retries from that
 * count and the LastFailedConnectionAttempt time, which is kept in milliseconds.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.SmartInhalerDevice;

import java.util.ArrayList;
import java.util.List;

import database.PairedDeviceTable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PairedDeviceDao {

    /**
     * Holds the handle from the latest openDatabase call; every method sets it before use.
     */
    public SQLiteDatabase database;
    public SmartChatDatabase helper;

    public PairedDeviceDao(Context context) {
        this.helper = DatabaseProvider.getDatabase(context);
    }

    /**
     * Writes the address row first so the later serial-number update has a row to match; the value
     * stored as LastPaired is device.endLogId.
     */
    public void savePairedDevice(SmartInhalerDevice device, boolean useSerialNumber) {

        saveOrUpdateDevice(device.address, device.endLogId, 0);

        // Without the flag, the row's SerialNumber column is left unchanged.
        if(!useSerialNumber)
            return;

        updateSerialNumber(device.address, device.serialNumber); //update with serial number
    }

    public void setNotifyClientByAddress(String address, int hasData) {
        openDatabase();
        // hasData is written into the statement text as a number, and only Address is bound as an
        // argument.
        database.execSQL("UPDATE PairedDevice SET NotifyClient = " + hasData + "  WHERE Address = ?", new Object[] {address});
    }

    public void deleteByAddress(String address) {
        openDatabase();
        database.delete("PairedDevice", "Address = ?",  new String[] {address});

    }

    public void deleteBySerialNumber(String serialNumber) {
        openDatabase();
        database.delete("PairedDevice", "SerialNumber = ?",  new String[] {serialNumber});

    }

    public final void openDatabase() throws SQLException {
        database = helper.getWritableDatabase();
    }

    /* =======UPDATING CONNECTION ATTEMPTS======= */


    public void incrementFailedConnectionAttempts(String address) {
        openDatabase();
        // Raises the count by one and stamps the failure with the current time in milliseconds,
        // which getDevicesToRetry later compares against its retryTimeout.
        database.execSQL("UPDATE PairedDevice SET FailedConnectionAttempt = FailedConnectionAttempt + 1  , LastFailedConnectionAttempt = " +  System.currentTimeMillis() +  " WHERE Address = ?", new Object[] {address});
    }

    public void resetFailedConnectionAttempts(String address) {
        openDatabase();
        // Clears only the count; LastFailedConnectionAttempt keeps its old value.
        database.execSQL("UPDATE PairedDevice SET FailedConnectionAttempt = 0  WHERE Address = ?", new Object[] {address});
    }

    public void setNotifyClientBySerialNumber(String serialNumber, int hasData) {
        openDatabase();
        database.execSQL("UPDATE PairedDevice SET NotifyClient = " + hasData + "  WHERE SerialNumber = ?", new Object[] {serialNumber});
    }

    public List<SmartInhalerDevice> getAllPairedDevices(){
        List<SmartInhalerDevice> result = new ArrayList<>();

        openDatabase();

        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, null, null, null, null, null, null);

        // Returns null rather than an empty list when no cursor is given, so callers see either
        // one.
        if(cursor == null)
            return null;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SmartInhalerDevice device = new SmartInhalerDevice(cursor.getString(cursor.getColumnIndex("SerialNumber")));
            device.address = cursor.getString(cursor.getColumnIndex("Address"));
            // More than three failures flags the device: a count of 4 sets
            // connectionErrorDetected, while a count of 3 does not.
            device.connectionErrorDetected = cursor.getInt(cursor.getColumnIndex("FailedConnectionAttempt")) > 3;
            result.add(device);

            cursor.moveToNext();
        }

        if(!cursor.isClosed())
            cursor.close();

        return result;
    }
    public int getFailedConnectionAttempts(String address) {
        openDatabase();
        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, "Address = ?", new String[] {String.valueOf(address)}, null, null, null);

        int result = 0;

        if(cursor == null)
            return 0;

        if (cursor.moveToFirst()) {
            // Reads index 6 of PairedDeviceTable.COLUMNS; 0 is returned when the address has no
            // row.
            result = cursor.getInt(6); //read the failed connection attempt
        }

        if(!cursor.isClosed())
            cursor.close();

        return result;
    }

    public void logAllPairedDevices() {
        openDatabase();

        // Each value is read by its position in PairedDeviceTable.COLUMNS and labelled as in the
        // message.
        Cursor cursor = database.query("PairedDevice",	PairedDeviceTable.COLUMNS, null, null, null, null, null, null);

        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {

            StringBuilder sb = new StringBuilder();
            sb.append("SerialNumber: ");
            sb.append(cursor.getString(4));
            sb.append(", Address: ");
            sb.append(cursor.getString(2));
            sb.append(", DataFlag: ");
            sb.append(cursor.getString(3));
            sb.append(", NotifyClient: ");
            sb.append(cursor.getString(5));
            sb.append(", MaxAttempts: ");
            sb.append(cursor.getString(6));
            sb.append(", LastAttempt: ");
            sb.append(cursor.getString(7));

            ApplicationLogManager.debug("PairedTable", sb.toString());

            cursor.moveToNext();
        }
        if (!cursor.isClosed()) { // just in case
            cursor.close();
        }
    }

    /**
     * These values are used only when inserting, so a new row starts with zero failures and
     * NotifyClient off.
     */
    public void saveOrUpdateDevice(String address, long lastSyncTime, int hasNewData) {

        ContentValues values = new ContentValues();
        values.put("LastPaired", lastSyncTime);
        values.put("Address", address);
        values.put("HasNewData", hasNewData);
        values.put("NotifyClient", 0);
        values.put("FailedConnectionAttempt", 0);

        openDatabase();
        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, "Address = ?", new String[] {String.valueOf(address)}, null, null, null);

        if(cursor == null) {
            return;
        }

        // A known address keeps its LastPaired and HasNewData; only its failure count is cleared,
        // so re-pairing never adds a second row.
        if (cursor.moveToFirst()) {
            cursor.close();

            resetFailedConnectionAttempts(address);
        }
        else {
            if(!cursor.isClosed())
              cursor.close();

            database.insert("PairedDevice", null, values);
        }
    }

    public List<String> getAllAddresses(){
        ArrayList<String> result = new ArrayList<>();

        openDatabase();

        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, null, null, null, null, null, null);

        if(cursor == null)
            return null;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Index 2 of PairedDeviceTable.COLUMNS, the same position that logAllPairedDevices
            // labels as the address.
            String s = cursor.getString(2);
            result.add(s);

            cursor.moveToNext();
        }

        if(!cursor.isClosed())
            cursor.close();

        return result;
    }

    public void setHasNewData(String address, int value) {
        openDatabase();
        // value is spliced into the statement as a number; getDevicesToRetry only returns rows
        // where it is 1.
        database.execSQL("UPDATE PairedDevice SET HasNewData = " + value + " WHERE Address = ?", new Object[] {address});

    }

    public void updateSerialNumber(String address, String serialNumber) {
        openDatabase();
        database.execSQL("UPDATE PairedDevice SET SerialNumber = ?  WHERE Address = ?", new Object[] {serialNumber, address});
    }

    public String getSerialNumberByAddress(String address) {
        openDatabase();
        Cursor cursor = database.query(
                "PairedDevice",					//Table
                PairedDeviceTable.COLUMNS,		//Columns
                "Address = ?",	//Selections
                new String[] { address },	//Selection Args
                null,																	//GroupBy
                null,																	//Having
                null,																	//Order
                null );																	//Limit

        if(cursor == null)
            return null;

        String result = "";

        if (cursor.moveToFirst()) {
            // Empty string when the address has no row, null when no cursor is returned.
            result = cursor.getString(4);
        }

        if(!cursor.isClosed())
            cursor.close();

        return result;
    }

    /**
     * threshold is a failure count and retryTimeout a span in milliseconds, measured against
     * System.currentTimeMillis values.
     */
    public List<String> getDevicesToRetry(int threshold, int retryTimeout ) {
        List<String> addresses = new ArrayList<>();
        openDatabase();

        // Devices that reached the threshold and whose last failure is at least retryTimeout old
        // get a fresh start: count 0, HasNewData 0 and a new timestamp. With threshold 3 and
        // retryTimeout 60000, a row with 3 failures that last failed 90 seconds ago is reset,
        // while one that failed 30 seconds ago is left alone. Reset rows now have HasNewData 0, so
        // the query below does not return them in this call.
        database.execSQL("UPDATE PairedDevice SET FailedConnectionAttempt = 0, HasNewData = 0, LastFailedConnectionAttempt = " + System.currentTimeMillis() + " WHERE (" + System.currentTimeMillis() + " - LastFailedConnectionAttempt) >= " + retryTimeout + " AND FailedConnectionAttempt >= " + threshold);

        // start sync first for the device with the less number of failed connection attempts
        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, "HasNewData = 1 AND FailedConnectionAttempt <= " + threshold, null, null, null, "FailedConnectionAttempt ASC", null);

        if(cursor == null)
            return null;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Addresses come out lowest failure count first, because of the ascending order above.
            addresses.add(cursor.getString(2));
            cursor.moveToNext();
        }
        if(!cursor.isClosed())
            cursor.close();

        return addresses;
    }

    public List<String> getNotifyClientSerialNumbers(){
       List<String> serialNumbers = new ArrayList<>();

        openDatabase();

        // Returns serial numbers, from index 4, of rows that setNotifyClientByAddress or
        // setNotifyClientBySerialNumber set to 1.
        Cursor cursor = database.query("PairedDevice", PairedDeviceTable.COLUMNS, "NotifyClient = 1", null, null, null, null, null);

        if(cursor == null)
            return null;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            serialNumbers.add(cursor.getString(4));
            cursor.moveToNext();
        }

        if(!cursor.isClosed())
            cursor.close();

        return serialNumbers;
    }
}

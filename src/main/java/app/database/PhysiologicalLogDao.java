/*
 * Stores physiological log records in the PhysiologicalLog table and hands them back for syncing.
 * Logs are inserted inside one transaction and read out oldest first, in batches of rows whose
 * IsSync is 0, through getUnsynced. After a batch is sent, markSynced flags it over an id range,
 * so a caller pairs getUnsynced with markSynced using the first and last ids of the batch.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.PhysiologicalLog;

import java.util.ArrayList;
import java.util.List;

import database.PhysiologicalLogTable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PhysiologicalLogDao implements PhysiologicalLogRepository{

    public static final String logTag = "n";

    public SQLiteDatabase database;
    public SmartChatDatabase helper;

    public PhysiologicalLogDao(Context context)
    {
        helper = DatabaseProvider.getDatabase(context);
    }

    public void openDatabase() throws SQLException
    {
        database = helper.getWritableDatabase();
    }

    @Override
    public void insertLogs(String serialNumber, List<PhysiologicalLog> logs) {
        // Delegates to the list overload; each row's serial number comes from log.serialNumber.
        insertLogs(logs);
    }

    @Override
    public List<PhysiologicalLog> getUnsynced(int count) {

        openDatabase();
        // count is passed as the LIMIT text and "id ASC" gives the oldest unsynced rows first, so
        // a count of 50 returns at most 50 rows.
        Cursor cursor = database.query("PhysiologicalLog", PhysiologicalLogTable.COLUMNS, "IsSync = 0 ", null, null, null, "id ASC ", "" + count);
        List<PhysiologicalLog> list = new ArrayList<>();

        if(cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PhysiologicalLog log = readLog(cursor);
                list.add(log);
                cursor.moveToNext();
            }
        }
        if(cursor != null && !cursor.isClosed()) // just in case
            cursor.close();

        return list;
    }

    @Override
    public void markSynced(int firstId, int lastId) {

        openDatabase();
        // The range is inclusive at both ends: firstId 5 and lastId 8 mark ids 5, 6, 7 and 8.
        database.execSQL("UPDATE PhysiologicalLog SET IsSync = 1  WHERE id >= " + firstId + " AND id <= " + lastId);

    }

    public final void insertLogs(List<PhysiologicalLog> logs) {
        try  {
            // Opens only when no handle exists yet, although insertLog opens again for each row.
            if(database == null)
                openDatabase();

            // The inserts commit together once setTransactionSuccessful runs; endTransaction in
            // finally closes the transaction whether or not that happened.
            database.beginTransaction();
            for (PhysiologicalLog log: logs) {
                // insertLog catches its own SQLException, so one rejected row is logged and
                // skipped while the rest still commit.
                insertLog(log);
            }
            database.setTransactionSuccessful();
        }

        catch(SQLException ex) {
            ApplicationLogManager.error(logTag, "Add Log to database error : " + ex.getMessage());
        }

        finally {
            database.endTransaction();
        }
    }

    public void insertLog(PhysiologicalLog log) {
        ContentValues values = new ContentValues();
        values.put("DeviceSerialNumber", log.serialNumber);
        values.put("DecodedLogTime", log.decodedLogTime);
        values.put("Flag", log.flag);
        values.put("LogEventId", log.logEventId);
        values.put("DeviceLogId", log.deviceLogId);
        values.put("OptValue", log.value);
        values.put("PhysioParamsJson", log.getPhysioParams());
        values.put("IsSync", log.isSync);

        openDatabase();

        try {
            // insertOrThrow raises on a failed insert, so the failure reaches the catch below; on
            // success the new row id is logged.
            long retVal = database.insertOrThrow("PhysiologicalLog", null, values);
            ApplicationLogManager.debug(logTag,  "Returned Insert Value : " + retVal  + " serialnumber: " + log.serialNumber + " logid: " + log.id);
        } catch (SQLException ex) {
            ApplicationLogManager.error(logTag, "Adding log data to database error : " + ex.toString());
        }
    }

    /**
     * Reads the row at the cursor's current position by column name, so the order of
     * PhysiologicalLogTable.COLUMNS does not matter here.
     */
    public final PhysiologicalLog readLog(Cursor cursor) {

        PhysiologicalLog log = new PhysiologicalLog();

        if(cursor.getCount() < 1) {
            // An empty cursor yields a log with id -1 instead of reading columns; otherwise this
            // method reads the id from its column.
            log.setId( -1); // empty log
        }
        else{
            log.setId(cursor.getInt(cursor.getColumnIndex("id")));
            log.setSerialNumber(cursor.getString(cursor.getColumnIndex("DeviceSerialNumber")));
            log.setDecodedLogTime(cursor.getString( cursor.getColumnIndex("DecodedLogTime")));
            log.setFlag(cursor.getInt(cursor.getColumnIndex("Flag")));
            log.setLogEventId(cursor.getInt(cursor.getColumnIndex("LogEventId")));
            log.setDeviceLogId(cursor.getInt(cursor.getColumnIndex("DeviceLogId")));
            log.setValue(cursor.getInt(cursor.getColumnIndex("OptValue")));
            log.setPhysioParams(cursor.getString(cursor.getColumnIndex("PhysioParamsJson")));
        }

        return log;
    }
}

/*
 * Stores and reads inhaler log rows in the MedicationLog table of an SQLCipher database obtained
 * through DatabaseProvider. Incoming SmartInhalerLog lists are first tagged with a location from
 * LocationTracker, then inserted in one transaction. Query methods turn rows back into
 * MedicationLog or SmartInhalerLog objects. Sync helpers find a run of consecutive DeviceLogIds,
 * mark table rows synced and clear back dates. The shared `database` field is set by openDatabase;
 * deleteForSerial, getContiguousSyncInfo and markSynced(String, int, int) use it without opening
 * it, so an earlier call must already have set it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Location;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.LogType;
import com.garrira.model.MedicationLog;
import com.garrira.model.MedicationLogSyncInfo;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.Util;

import database.MedicationLogTable;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import location.LocationTracker;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MedicationLogRepository on top of one MedicationLog table, with rows keyed by the
 * table id `id` and grouped by SerialNumber and DeviceLogId.
 */
public class LogDataSource implements MedicationLogRepository {

    public static final String logTag = LogDataSource.class.getSimpleName();
    /**
     * 15 * 60 * 1000 = 900000 ms; a location counts for a log only when their times differ by
     * strictly less than this.
     */
    public static final int locationWindowMillis = 15 * 60 * 1000; //+ or - 15 minutes
    /**
     * Null until openDatabase runs; afterwards holds the writable database returned by the helper
     * and is reused by every query.
     */
    public SQLiteDatabase database;
    public SmartChatDatabase helper;


    /**
     * Only obtains the helper; no database is opened until openDatabase is called.
     */
    public LogDataSource(Context context)
    {
         helper = DatabaseProvider.getDatabase(context);
    }

    /**
     * A null list is logged and ignored, and an empty list does nothing; otherwise every log gets
     * a location status before the batch insert.
     */
    @Override
    public void insertLogs(String serialNumber, List<SmartInhalerLog> logs){


        if(logs == null) {
            ApplicationLogManager.debug(logTag, "Null logs detected, unable to add to database.");
            return;
        }

        if(logs.size() > 0){
            //map all the logs to the same location
           mapLocations(logs);

           insertLogs(logs);
        }
    }

    /**
     * Reads every row for the serial through cursorToMedicationLog and writes its log id, event id
     * and sync flag to the debug log.
     */
    @Override
    public void delete(String serialNumber) {

        openDatabase();
        Cursor cursor = database.query("MedicationLog",
                MedicationLogTable.COLUMNS,
                "SerialNumber = ?",
                new String[]{serialNumber}, null, null, null, null);

        SimpleDateFormat serverFormat = createLocalDateFormat();
        SimpleDateFormat formatUtc = createUtcDateFormat();

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The mapper needs both formats, so they are built once above the loop rather than
                // once per row.
                MedicationLog medicationLog = cursorToMedicationLog(cursor, serverFormat, 0, formatUtc);

                ApplicationLogManager.debug("Log ID: " + medicationLog.getLogId(), "EventID: " + medicationLog.getEventId() + ", IsSync: " + medicationLog.getIsSync());

                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


    /**
     * Finds the highest DeviceLogId among this serial's medication events and returns the serial's
     * rows with a larger DeviceLogId. For example, medication events at 5 and 9 plus other events
     * at 10 and 11 return the rows for 10 and 11.
     */
    @Override
    public List<SmartInhalerLog> getLogsForSerial(String serialNumber) {
        openDatabase();
        // The medication event value is concatenated into the SQL, while the serial is bound as a
        // parameter.
        String sql1 = "SELECT DeviceLogId FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND EventId = " + LogType.Medication.getValue()
                + " ORDER BY DeviceLogId DESC LIMIT 1";

        Cursor cursor = database.rawQuery(sql1, new String[]{serialNumber});
        int lastLogId = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) lastLogId = cursor.getInt(0);
        }
        else {
            return new ArrayList<SmartInhalerLog>();
        }

        int logId = lastLogId;
        // Zero means no medication event was found (or its id was 0), so an empty list is returned
        // instead of every row above 0.
        if (logId == 0){
            cursor.close();
            return new ArrayList<SmartInhalerLog>();
        }

        Cursor logCursor = database.query("MedicationLog",
                MedicationLogTable.COLUMNS,
                "SerialNumber = ? AND DeviceLogId > ?",
                new String[]{serialNumber, "" + logId}, null, null, null, null);
        logCursor.moveToFirst();
        List<SmartInhalerLog> logs = new ArrayList<SmartInhalerLog>();
        while (!logCursor.isAfterLast()) {
            // true applies the stored back date to each row's time; see cursorToSmartInhalerLog.
            SmartInhalerLog smartInhalerLog = cursorToSmartInhalerLog(logCursor, true);
            logs.add(smartInhalerLog);
            logCursor.moveToNext();
        }
        if(!logCursor.isClosed()){
            logCursor.close();
        }
        return logs;
    }

    public void openDatabase() throws SQLException {
        database = helper.getWritableDatabase();
    }

    /**
     * Returns null for a null location; otherwise returns a JSON text with latitude, longitude,
     * altitude, accuracy and the fix time as a 12-digit yyMMddHHmmss string in the device time
     * zone.
     */
    public final String locationToJson(Location location){

        String jsonString = null;
        if(location == null)
            return null;

        JSONObject jsonObject = new JSONObject();
        Format formatter = createLocalDateFormat();
        try {
            jsonObject.put("Latitude", location.getLatitude());
            jsonObject.put("Longitude", location.getLongitude());
            jsonObject.put("Altitude", location.getAltitude());
            jsonObject.put("Accuracy", location.getAccuracy());
            jsonObject.put("Timestamp", formatter.format(location.getTime()));
        } catch (JSONException e) {
            ApplicationLogManager.error(logTag, "Constructing JSON location object error :" + e.toString());
        }

        jsonString = jsonObject.toString();
        return jsonString;
    }


    /**
     * Wraps all inserts in one transaction. setTransactionSuccessful is reached only when no
     * SQLException escapes, and endTransaction in finally then commits or rolls back. Because
     * insert catches its own insert errors, a bad row is logged and skipped while the rest still
     * commit.
     */
    public void insertLogs(List<SmartInhalerLog> logs) {

        try {
            if(database == null)
                openDatabase();

            database.beginTransaction();
            for (SmartInhalerLog log : logs)
                insert(log);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            ApplicationLogManager.debug(logTag, "AddLogToLocalDatabase(List<SmartInhalerLog>) error :" + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads one best location and applies it to every log in the list. With no active tracker the
     * logs are left unchanged; with no location each log becomes ServiceDisabled.
     */
    public final void mapLocations(List<SmartInhalerLog> logs){

        if(LocationTracker.getActiveInstance() == null)
            return;

        Location location = LocationTracker.getActiveInstance().getBestLocation();
        for(SmartInhalerLog log : logs){
            if(location == null){
                log.locationStatus = SmartInhalerLog.LocationStatus.ServiceDisabled;
                log.location = null;
            }
            else{
                long logMillis = log.logTime.getTime();
                long locationMillis = location.getTime();
                // Compares the absolute gap without Math.abs. A log 899999 ms away from the fix is
                // mapped; one exactly 900000 ms away is LocationNotAvailable.
                boolean locationInTimeWindow = (logMillis >= locationMillis) ? (logMillis - locationMillis) < locationWindowMillis : (locationMillis - logMillis) < locationWindowMillis;
                if(locationInTimeWindow){
                    log.locationStatus = SmartInhalerLog.LocationStatus.LocationMapped;
                    log.location = location;
                }
                else{
                    log.locationStatus = SmartInhalerLog.LocationStatus.LocationNotAvailable;
                    log.location = null;
                }
            }
        }

    }

    /**
     * Returns a new instance on every call, so callers never share one SimpleDateFormat, which is
     * not thread-safe.
     */
    public final SimpleDateFormat createLocalDateFormat(){
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyMMddHHmmss");
        serverFormat.setTimeZone(TimeZone.getDefault());
        return serverFormat;
    }

    public final SimpleDateFormat createUtcDateFormat(){
        SimpleDateFormat formatUtc = new SimpleDateFormat("yyMMddHHmmss");
        // Same pattern as the local format, but pinned to GMT.
        formatUtc.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatUtc;
    }

    /**
     * Mixes fixed column positions (0, 1, 3, 4, 5, 8, 10, 11, 12) with lookups by name, so the
     * cursor must have been queried with MedicationLogTable.COLUMNS in that order. An empty cursor
     * yields a log whose table id is -1 and whose other fields are left at their defaults.
     */
    public final MedicationLog cursorToMedicationLog(Cursor cursor, SimpleDateFormat currentTimeformat, long backDate, SimpleDateFormat formatMinusOffset){

        MedicationLog medicationLog = new MedicationLog();
        if (cursor.getCount() < 1) {
            medicationLog.setMedicationLogTableId(-1);
        }
        else {

            medicationLog.setMedicationLogTableId(cursor.getInt(0));
            medicationLog.setSerialNumber(cursor.getString(1));

            String oldDate = cursor.getString(cursor.getColumnIndex("Time"));
            long logTimeInMilli = cursor.getLong(cursor.getColumnIndex("TimeInteger"));
            int isClockSet = cursor.getInt(cursor.getColumnIndex("IsClockSet"));
            long deviceLogTime = cursor.getLong(cursor.getColumnIndex("BackDate"));
            int isUtc = cursor.getInt(cursor.getColumnIndex("IsUtc"));

            // When IsClockSet is 1 the stored Time text is kept; otherwise the time is rebuilt
            // from TimeInteger plus BackDate.
            String newDate = resolveTimeString(oldDate, logTimeInMilli, isClockSet, deviceLogTime, isUtc);
            medicationLog.setTime(newDate);

            medicationLog.setEventId(cursor.getString(3));
            medicationLog.setLogId(cursor.getString(4));
            medicationLog.setIsSync(cursor.getInt(5));
            medicationLog.setIsUtc(cursor.getInt(8));

            medicationLog.setUtcOffset(cursor.getLong(cursor.getColumnIndex("UtcOffsetInt")));
            medicationLog.setLocationStatus(cursor.getInt(10));
            medicationLog.setLocation(cursor.getString(11));
            medicationLog.setOptValue(cursor.getInt(12));
            medicationLog.setUtcOffsetRaw(cursor.getString(cursor.getColumnIndex("UtcOffset")));
            medicationLog.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));

            medicationLog.setLogTimeInMilli(cursor.getLong(cursor.getColumnIndex("TimeInteger")));
        }
        return medicationLog;
    }


    /**
     * Returns null when the cursor has no rows. Like cursorToMedicationLog, it relies on
     * MedicationLogTable.COLUMNS positions for log id, sync flag, IsUtc, serial and value.
     */
    public final SmartInhalerLog cursorToSmartInhalerLog(Cursor cursor, boolean applyBackDate){
        SmartInhalerLog log = null;

        if(cursor.getCount() < 1) {

        }else {
            Date time;
            if(applyBackDate){
                long logTimeInMilli = cursor.getLong(cursor.getColumnIndex("TimeInteger"));
                long utcInt = cursor.getLong(cursor.getColumnIndex("UtcOffsetInt"));
                // The back date is multiplied by the stored offset. For example, TimeInteger
                // 1000000, BackDate 2 and UtcOffsetInt 3600000 give 1000000 + 7200000 = 8200000
                // ms. A zero offset leaves the time unchanged.
                long logTime = cursor.getLong(cursor.getColumnIndex("BackDate")) * utcInt;
                time = new Date(logTimeInMilli + logTime);
            }
            else {
                long logTimeInMilli = cursor.getLong(cursor.getColumnIndex("TimeInteger"));
                time = new Date(logTimeInMilli);
            }

            int eventId = cursor.getInt(cursor.getColumnIndex("EventId"));
            int logId = cursor.getInt(4);
            int isClockSet = cursor.getInt(cursor.getColumnIndex("IsClockSet"));
            int isUtc = cursor.getInt(8);
            String serial =  cursor.getString(1);
            int isSync = cursor.getInt(5);

            int optValue = cursor.getInt(12);
            String utcOffsetRaw = cursor.getString(cursor.getColumnIndex("UtcOffset"));
            // UtcOffsetInt is stored as a long by insert but read here as an int.
            int utcOffset = cursor.getInt(cursor.getColumnIndex("UtcOffsetInt"));
            long backDate = cursor.getLong(cursor.getColumnIndex("BackDate"));
            int flag = cursor.getInt(cursor.getColumnIndex("flag"));

            log = new SmartInhalerLog(time, eventId,logId,isClockSet,isUtc,serial, isSync, optValue,utcOffsetRaw,utcOffset,backDate, flag);
        }
        return log;
    }


    /**
     * Removes duplicate rows for the serial, keeping the smallest table id for each DeviceLogId.
     * For example, if ids 7 and 12 both hold DeviceLogId 40, row 12 is deleted. This uses the
     * database field as already opened.
     */
    @Override
    public void deleteForSerial(String serialNumber){

        String query = "DELETE FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND id NOT IN "
                + "(SELECT MIN(id)"
                + " FROM MedicationLog"
                + " WHERE SerialNumber = ? "
                + " GROUP BY SerialNumber, DeviceLogId)";

        database.execSQL(query, new Object[]{serialNumber, serialNumber});
    }

    /**
     * EventId and DeviceLogId are stored as text. log.logTime, log.locationStatus and
     * log.utcOffsetRaw must be non-null, or this throws before reaching the database.
     */
    @Override
    public void insert(SmartInhalerLog log) {

        ContentValues values = new ContentValues();
        values.put("SerialNumber", log.deviceSerialNumber);
        values.put("Time", log.logTimeAsString());
        values.put("EventId", "" + log.eventId);
        values.put("DeviceLogId", "" + log.logId);
        values.put("IsSync", log.isSync);
        values.put("BackDate", log.backDate);
        values.put("IsClockSet", log.isClockSet);
        values.put("IsUtc", log.isUtc);
        values.put("TimeInteger", log.logTime.getTime());
        values.put("LocationStatus", log.locationStatus.getValue());
        values.put("Location", locationToJson(log.location));
        values.put("Value",log.optValue);
        values.put("flag",log.flag);
        values.put("UtcOffset",log.utcOffsetRaw);

        long utcOffsetInt = 0;
        if(!log.utcOffsetRaw.equals("")) {
            // Multiplying by isUtc stores 0 whenever the log is not UTC. If the parsed offset were
            // 3600000, isUtc 1 would store 3600000 and isUtc 0 would store 0. An empty raw offset
            // also stores 0.
            utcOffsetInt = TimeUtil.parseTimeToMillis(log.utcOffsetRaw) * log.isUtc;
        }
        values.put("UtcOffsetInt", utcOffsetInt);
        openDatabase();

        try {
            // insertOrThrow raises on a constraint failure; the catch logs it and drops only this
            // row.
            long insertedId = database.insertOrThrow("MedicationLog", null, values);
            ApplicationLogManager.debug(logTag, "Returned Insert Value : " + insertedId + " serialnumber: "+ log.deviceSerialNumber + " logid: " + log.logId);
        } catch (SQLException e) {
            ApplicationLogManager.error(logTag, "Adding location data to local storage error : " + e.toString());
        }
    }

    /**
     * Single-log form of mapLocations that returns the same object. Here a missing tracker also
     * yields ServiceDisabled, as does a missing location.
     */
    public final SmartInhalerLog mapLocation(SmartInhalerLog log){

        if(LocationTracker.getActiveInstance() == null){
            log.locationStatus = SmartInhalerLog.LocationStatus.ServiceDisabled;
            log.location = null;
        }
        else {
            Location location = LocationTracker.getActiveInstance().getBestLocation();

            if (location != null) {
                long logMillis = log.logTime.getTime();
                long locationMillis = location.getTime();
                boolean locationInTimeWindow = (logMillis >= locationMillis) ? (logMillis - locationMillis) < locationWindowMillis : (locationMillis - logMillis) < locationWindowMillis;

                if(locationInTimeWindow){
                    log.locationStatus = SmartInhalerLog.LocationStatus.LocationMapped;
                    log.location = location;
                }
                else{
                    log.locationStatus = SmartInhalerLog.LocationStatus.LocationNotAvailable;
                    log.location = null;
                }
            } else {
                log.locationStatus = SmartInhalerLog.LocationStatus.ServiceDisabled;
                log.location = null;
            }
        }
        return log;
    }


    /**
     * Sets IsSync to 1 for table ids from deviceLogStart through itrTimes inclusive, so (100, any,
     * 149) marks ids 100 to 149, which is 50 rows.
     */
    @Override
    public void markSynced(int deviceLogStart, int chunkSize, int itrTimes){

        openDatabase();
        //mark the rows between the two table ids as synced
        String where = "UPDATE MedicationLog SET IsSync = 1 " + " WHERE" +
                " id >= " + deviceLogStart +
                " AND id <= " + itrTimes;

        database.execSQL(where);
    }

    /**
     * Returns the contiguous range when the whole set of DeviceLogIds has no gaps. Otherwise it
     * walks the rows and stops at the first break. eventIds is pasted into NOT IN (...), so the
     * caller must pass list text that is valid SQL there.
     */
    @Override
    public MedicationLogSyncInfo getSyncInfo(String medicationLogsSerialNumber, String eventIds) {

            openDatabase();
            MedicationLogSyncInfo contiguousSyncInfo = getContiguousSyncInfo(medicationLogsSerialNumber, eventIds);
            if (contiguousSyncInfo != null)
                return contiguousSyncInfo;

            String query = "SELECT DeviceLogId, SerialNumber FROM MedicationLog" +
                    " WHERE SerialNumber = ?" +
                    " AND EventId NOT IN (" + eventIds + ") " ;

            Cursor starAndEndIds = database.rawQuery(query, new String[]{medicationLogsSerialNumber});

            try {

                starAndEndIds.moveToFirst();
                // On an empty result this getInt throws; the catch below logs it and the method
                // returns the range (0, 0).
                int start = starAndEndIds.getInt(0);
                int end = start;
                ApplicationLogManager.debug(logTag, String.format("start %s, end %s count %s", start, end, starAndEndIds.getCount()));

                //start with starting log and increment by 1 for each next log. the first log out of sequence is deleted and the scan stops there
                while (true) {
                    if (!starAndEndIds.moveToNext()) {
                        break;
                    } else {
                        int log = starAndEndIds.getInt(0);
                        end++;

                        // For ids 3, 4, 5, 8, 9, the walk expects 6 at 8, deletes DeviceLogId 8,
                        // steps end back to 5 and returns (3, 5). Row 9 is never examined.
                        if (end != log) {
                            //this record is out of sequence therefore delete it..
                            this.deleteByDeviceLogId(log);
                            end--;
                            break;
                        }

                    }
                }
                return new MedicationLogSyncInfo(start, end, medicationLogsSerialNumber);
            } catch (Exception ex) {
                ApplicationLogManager.debug("LogDataSource", ex.getMessage());
            } finally {
                if (starAndEndIds != null && !starAndEndIds.isClosed()) {
                    starAndEndIds.close();
                }
            }
            return new MedicationLogSyncInfo(0, 0, medicationLogsSerialNumber);
    }



    /**
     * Counts the serial's non-excluded rows and checks whether count + min - 1 equals max. For min
     * 10, max 14 and count 5 the range is (10, 14). A sixth row, such as a duplicate, makes 15 ≠
     * 14 and returns null. Null is also returned for no rows or on error, and the caller must have
     * opened the database.
     */
    public final MedicationLogSyncInfo getContiguousSyncInfo(String medicationLogsSerialNumber, String eventIds){

        String query = "SELECT MIN(DeviceLogId),"
                + " MAX(DeviceLogId), COUNT("
                + "DeviceLogId), "
                + "SerialNumber"
                + " FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND EventId NOT IN (" + eventIds + ") "
                + " GROUP BY SerialNumber";

        Cursor maxMinLogIds = database.rawQuery(query, new String[]{medicationLogsSerialNumber});

        try {

            if (maxMinLogIds.moveToNext()) {
                int minDeviceLogId = maxMinLogIds.getInt(0);
                int maxDeviceLogId = maxMinLogIds.getInt(1);
                int recordCount = maxMinLogIds.getInt(2);
                ApplicationLogManager.debug(logTag, String.format("min %s, max %s count %s", minDeviceLogId, maxDeviceLogId , recordCount));
                if (((recordCount + minDeviceLogId) - 1) == maxDeviceLogId) {
                    return new MedicationLogSyncInfo(minDeviceLogId, maxDeviceLogId, maxMinLogIds.getString(3));
                }
            }

        } catch (Exception ex) {
            ApplicationLogManager.debug("LogDataSource", ex.getMessage());
        } finally {
            if (maxMinLogIds != null && !maxMinLogIds.isClosed()) {
                maxMinLogIds.close();
            }
        }
        return null;
    }

    /**
     * Returns true when at least one row with this DeviceLogId was removed.
     */
    public final boolean deleteByDeviceLogId(int log) {
        openDatabase();
        int deletedRecordCount = database.delete("MedicationLog", "DeviceLogId = ? ", new String[]{log + ""});
        return (deletedRecordCount > 0);
    }

    /**
     * True when any row has this serial and DeviceLogId. Each branch closes the cursor, and the
     * finally block closes it only if it is still open.
     */
    @Override
    public boolean exists(String deviceSerial, int logId) {
        openDatabase();

        String query = "SELECT * FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND DeviceLogId = " + logId;

        Cursor cursor = database.rawQuery(query, new String[]{deviceSerial});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    cursor.close();
                    return true;
                } else {
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        return true;
                    }
                    cursor.close();
                    return false;
                }
            }
            finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return false;
    }


    // Removes the row with this log's table id.
    @Override
    public void insert(MedicationLog medicationLog) {

        long id = medicationLog.getMedicationLogTableId();
        openDatabase();
        database.delete("MedicationLog", "id = ? ", new String[]{id+""});
    }


    /**
     * Deletes every row of every serial.
     */
    public final void clearLogs(){

        openDatabase();
        database.delete("MedicationLog", null, null);
    }


    /**
     * Returns the unsynced logs in table order.
     * @param deviceLogId the maximum number of logs returned
     * @param interval passed on to the log mapping
     */
    @Override
    public List<MedicationLog> getLogsSince(int deviceLogId, long interval) {
        // The limit is passed as text, and rows come oldest table id first. In SQLite a limit of 0
        // returns nothing and a negative limit returns all unsynced rows.
        openDatabase();
        Cursor cursor = database.query("MedicationLog",
                MedicationLogTable.COLUMNS,
                "IsSync = 0 ",
                null, null, null, "id ASC ", deviceLogId + "");


        List<MedicationLog> medicationLogs = new ArrayList<MedicationLog>();
        SimpleDateFormat serverFormat = createLocalDateFormat();
        SimpleDateFormat formatUtc = createUtcDateFormat();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MedicationLog medicationLog = cursorToMedicationLog(cursor, serverFormat, interval, formatUtc);
                medicationLogs.add(medicationLog);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return medicationLogs;
    }


    /**
     * With getAllLogs true every row of the serial is returned. Otherwise deviceId is the lower
     * and deviceLogId the upper inclusive DeviceLogId bound, so 20 and 25 select up to six ids.
     */
    @Override
    public List<MedicationLog> getLogs(int deviceId, int deviceLogId, String medicationLogsSerialNumber, boolean getAllLogs, long interval) {
        openDatabase();
        String query = "SerialNumber = ?";
        if (!getAllLogs) {
            query = query + " AND DeviceLogId >= " + deviceId
                    + " AND DeviceLogId <= " + deviceLogId;
        }

        Cursor cursor = database.query("MedicationLog",
                MedicationLogTable.COLUMNS,
                query,
                new String[]{medicationLogsSerialNumber}, null, null, "id ASC ", null);


        List<MedicationLog> medicationLogs = new ArrayList<MedicationLog>();
        SimpleDateFormat serverFormat = createLocalDateFormat();
        SimpleDateFormat formatUtc = createUtcDateFormat();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MedicationLog medicationLog = cursorToMedicationLog(cursor, serverFormat, interval, formatUtc);
                medicationLogs.add(medicationLog);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return medicationLogs;
    }

    /**
     * Same range rule as the other getLogs. A non-empty eventIds is pasted into EventId IN (...),
     * while an empty string applies no event filter; eventIds must not be null.
     */
    @Override
    public List<MedicationLog> getLogs(int deviceId, int deviceLogId, String medicationLogsSerialNumber, boolean getAllLogs, String eventIds, long interval) {
        openDatabase();
        String query = "SerialNumber = ?";
        if (!getAllLogs) {
            query = query + " AND (DeviceLogId >= " + deviceId
                    + " AND DeviceLogId <= " + deviceLogId + " )";
        }
        if(!eventIds.equals("")){
            query = query + " AND EventId IN (" + eventIds + ")" ;
        }

        Cursor cursor = database.query("MedicationLog",
                MedicationLogTable.COLUMNS,
                query,
                new String[]{medicationLogsSerialNumber}, null, null, "id ASC ", null);


        List<MedicationLog> medicationLogs = new ArrayList<MedicationLog>();
        SimpleDateFormat serverFormat = createLocalDateFormat();
        SimpleDateFormat formatUtc = createUtcDateFormat();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MedicationLog medicationLog = cursorToMedicationLog(cursor, serverFormat, interval, formatUtc);
                medicationLogs.add(medicationLog);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return medicationLogs;
    }



    // Clears the back date of this serial's logs from the start offset up to the last time-setting or clock-set log.
    @Override
    public void markSynced(String serinumber, int deviceId, int deviceLogId) {

        // For example, deviceLogId 50 and deviceId 10 clear rows after DeviceLogId 40.
        int markStartDeviceLog = deviceLogId - deviceId;
        ApplicationLogManager.debug("removeBackDateOffset", "startDeviceLogId: " + markStartDeviceLog);


        String timeSetQuery = "SELECT MAX(DeviceLogId) FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND EventId IN (24572,4112,4113)";
        String clockSetQuery = "SELECT MAX(DeviceLogId) FROM MedicationLog"
                + " WHERE SerialNumber = ?"
                + " AND IsClockSet = 1 ";

        // Runs both lookups and the update in one transaction on the already opened database
        // field. An exception skips setTransactionSuccessful, so endTransaction rolls back.
        database.beginTransaction();
        try {
            int lastTimeSetLogId;
            Cursor timeSetCursor = database.rawQuery(timeSetQuery, new String[]{serinumber});
            if (timeSetCursor != null) {
                if (timeSetCursor.moveToNext()) {
                    lastTimeSetLogId = timeSetCursor.getInt(0);
                } else {
                    // Falls back to deviceLogId when the query returns no row; the cursor-null
                    // branch below does the same.
                    lastTimeSetLogId = deviceLogId;
                }
                timeSetCursor.close();
            } else {
                lastTimeSetLogId = deviceLogId;
            }

            int lastClockSetLogId;
            Cursor clockSetCursor = database.rawQuery(clockSetQuery, new String[]{serinumber});
            if (clockSetCursor != null) {
                if (clockSetCursor.moveToNext()) {
                    lastClockSetLogId = clockSetCursor.getInt(0);
                }else {
                    lastClockSetLogId = deviceLogId;
                }
                clockSetCursor.close();
            } else {
                lastClockSetLogId = deviceLogId;
            }
            String sql = "Update MedicationLog" +
                    " SET BackDate = 0 " +
                    " WHERE SerialNumber = ?"
                    + " AND DeviceLogId > " + markStartDeviceLog
                    + " AND DeviceLogId < " + ((lastClockSetLogId > lastTimeSetLogId) ? (lastClockSetLogId+1) : lastTimeSetLogId) ;

            database.execSQL(sql, new Object[]{serinumber});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the stored string when clockSet is 1. Otherwise it formats clientDateTime + backDate
     * as UTC, so 1000 and 500 format the instant at 1500 ms.
     */
    public String resolveTimeString(String serverDateTime, long clientDateTime, int clockSet, long backDate,int isUTC){
        String time;
        if(clockSet == 1) {
            time = serverDateTime;
        }
        else {
            time = Util.ConvertDateToUTCString(new Date(clientDateTime + backDate));
        }
        return time;
    }

}

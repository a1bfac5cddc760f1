/*
 * Persists medication reminders in the SmartinhalerReminder table, one row per saved reminder with
 * four pairs of alarm time and dose columns. Most calls move rows between ReminderStatus values
 * instead of deleting them. save marks the device's earlier Pending rows Discarded and inserts the
 * new one as Pending; isEnabled turns Pending rows into Applied, delete turns Pending into
 * Supersede, and isActive turns Supersede into Applied. Reads return rows through readReminder:
 * all rows, rows by ReminderId and serial number, or the newest two for a set of statuses. Every
 * method first refreshes the shared database field.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.Alarm;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;
import java.util.List;

import database.SmartinhalerReminderTable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SmartinhalerReminderDao implements ReminderRepository {

    public SQLiteDatabase database;
    public SmartChatDatabase helper;

    public static String logTag = "SiReminderTable";

    public SmartinhalerReminderDao(Context context)
    {
        helper = DatabaseProvider.getDatabase(context);
    }

    @Override
    public boolean save(SmartinhalerReminder inputReminder) {

        ContentValues values = new ContentValues();

        values.put("SerialNumber", inputReminder.getSerialNumber());
        // A null id is stored as an empty string, as is a null timestamp below, so save never
        // writes null into these columns.
        values.put("ReminderId",  (inputReminder.getId() == null ? "" : inputReminder.getId()));
        values.put("ReminderStatus", SmartinhalerReminder.ReminderStatus.Pending.getValue());
        values.put("Enabled", inputReminder.isEnabled() ? 1 : 0);
        values.put("ReminderTimestamp", inputReminder.getTimestamp() != null ? inputReminder.getTimestamp() : "");

        // Each alarm fills the time and dose columns for its type; if two alarms share a type, the
        // later one's values win, and a type with no alarm is not written.
        for (Alarm alarm : inputReminder.getAlarms()) {
            values.put(getAmColumnName(alarm.getAlarmType()), alarm.getAlarmTime());
            values.put(getDoseColumnName(alarm.getAlarmType()), alarm.getPrescribedMedicationDoses());
        }

        openDatabase();

        try {
            database.beginTransaction();
            // Runs inside this transaction: the device's earlier Pending rows become Discarded
            // before the new Pending row goes in.
            exists(inputReminder.getSerialNumber());

            // If the insert throws, the transaction ends without being marked successful, the
            // discard above is rolled back with it, and false is returned.
            database.insertOrThrow("SmartinhalerReminder",  null, values);
            database.setTransactionSuccessful();
        } catch (SQLException ex) {
           ApplicationLogManager.error(logTag, "Save reminder error : " + ex.getMessage());
           return false;
        }
        finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Any type other than the first three, null included, maps to the WeekendPm column.
     */
    public final String getAmColumnName(Alarm.AlarmType type) {
        return type == Alarm.AlarmType.WeekdayAm ? "WeekdayAm" :
                (type == Alarm.AlarmType.WeekdayPm ? "WeekdayPm" :
                        (type == Alarm.AlarmType.WeekendAm ? "WeekendAm" : "WeekendPm"));
    }

    public final void openDatabase() throws SQLException
    {
        database = helper.getWritableDatabase();
    }

    @Override
    public boolean isEnabled(String deviceSerial) {

        ContentValues values = new ContentValues();
        values.put("ReminderStatus", SmartinhalerReminder.ReminderStatus.Applied.getValue());

        openDatabase();


        database.beginTransaction();
        // Promotes the device's Pending rows to Applied and reports true even when no row matched.
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{deviceSerial, "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    @Override
    public boolean isActive(String deviceSerial) {

        ContentValues values = new ContentValues();
        values.put("ReminderStatus", SmartinhalerReminder.ReminderStatus.Applied.getValue());

        openDatabase();

        database.beginTransaction();
        // Works like isEnabled, but promotes rows in Supersede status.
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[] { deviceSerial, "" + SmartinhalerReminder.ReminderStatus.Supersede.getValue() });
        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    @Override
    public List<SmartinhalerReminder> getAll() {

        openDatabase();
        Cursor cursor = database.query("SmartinhalerReminder", SmartinhalerReminderTable.COLUMNS,null, null, null, null, null);
        List<SmartinhalerReminder> list = new ArrayList<>();

        if(cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SmartinhalerReminder reminder = readReminder(cursor);
                list.add(reminder);
                cursor.moveToNext();
            }
        }

        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return list;
    }

    @Override
    public boolean delete(String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("ReminderStatus", SmartinhalerReminder.ReminderStatus.Supersede.getValue());
        openDatabase();

        database.beginTransaction();
        // Rows are kept; only the serial number's Pending rows move to Supersede, and isActive can
        // later turn those into Applied.
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{serialNumber, "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    public final String getDoseColumnName(Alarm.AlarmType type) {
        return type == Alarm.AlarmType.WeekdayAm ? "WeekdayAmDose" :
                (type == Alarm.AlarmType.WeekdayPm ? "WeekdayPmDose" :
                        (type == Alarm.AlarmType.WeekendAm ? "WeekendAmDose" : "WeekendPmDose"));
    }

    @Override
    public List<SmartinhalerReminder> getReminders(String messageServiceId, String deviceSerialNumber) {
        openDatabase();
        // Both ReminderId and SerialNumber must match; when none do, the list comes back empty.
        Cursor cursor = database.query("SmartinhalerReminder", SmartinhalerReminderTable.COLUMNS, "ReminderId = ? AND SerialNumber = ? ", new String[]{messageServiceId, deviceSerialNumber}, null, null, null);

        List<SmartinhalerReminder> list = new ArrayList<>();

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SmartinhalerReminder reminder = readReminder(cursor);
                list.add(reminder);
                cursor.moveToNext();
            }
        }

        if(!cursor.isClosed())
            cursor.close();

        return list;
    }

    @Override
    public List<SmartinhalerReminder> getReminders(int[] status, String deviceSerialNumber) {

        openDatabase();
        // Statuses are inlined by joinIds, so {1, 2} gives "ReminderStatus IN (1,2)"; rows come
        // newest id first, and at most two are returned.
        String s = String.format("SELECT * FROM %s WHERE %s = ? AND %s IN (%s) ORDER BY %s DESC LIMIT 2", "SmartinhalerReminder", "SerialNumber", "ReminderStatus",  TimeUtil.joinIds(status), "id");
        Cursor cursor = database.rawQuery(s, new String[] {String.valueOf(deviceSerialNumber)});
        List<SmartinhalerReminder> list = new ArrayList<>();

        if(cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SmartinhalerReminder reminder = readReminder(cursor);
                list.add(reminder);
                cursor.moveToNext();
            }
        }

        if(cursor != null && !cursor.isClosed())
            cursor.close();

        return list;
    }

    @Override
    public List<SmartinhalerReminder> getReminders(int status, String deviceSerialNumber) {
        // Wraps the single status so both overloads share one query.
        return getReminders(new int[] {status}, deviceSerialNumber);
    }

    @Override
    public boolean exists(String messageServiceId) {

        ContentValues values = new ContentValues();
        values.put("ReminderStatus", SmartinhalerReminder.ReminderStatus.Discarded.getValue());
        openDatabase();

        database.beginTransaction();
        // The argument is matched against SerialNumber; that device's Pending rows become
        // Discarded and true is always returned.
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{"" + messageServiceId, "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    @Override
    public boolean deleteById(int id) {

        openDatabase();
        // Unlike delete, this removes the row itself.
        database.delete("SmartinhalerReminder", "id = ?", new String[]{"" + id});
        return true;
    }

    @Override
    public void clear() {

        openDatabase();
        database.delete("SmartinhalerReminder", null, null);
    }

    public final SmartinhalerReminder readReminder(Cursor cursor) {

        // An empty cursor yields a default reminder instead of reading columns.
        if (cursor.getCount() < 1) {
            return new SmartinhalerReminder();

        }
        else {
            SmartinhalerReminder reminder = new SmartinhalerReminder();
            reminder.setSerialNumber(cursor.getString(cursor.getColumnIndex("SerialNumber")));
            reminder.setTimestamp(cursor.getString(cursor.getColumnIndex("ReminderTimestamp")));
            reminder.setId(cursor.getString(cursor.getColumnIndex("ReminderId")));
            reminder.setReminderStatus(SmartinhalerReminder.ReminderStatus.valueOf(cursor.getInt(cursor.getColumnIndex("ReminderStatus"))));
            reminder.enableReminder(cursor.getInt(cursor.getColumnIndex("Enabled")) != 0);
            // All four alarms are rebuilt in a fixed order from their time and dose columns,
            // whether or not save wrote them.
            reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayAm,
                    cursor.getInt(cursor.getColumnIndex("WeekdayAmDose")),
                    cursor.getString(cursor.getColumnIndex("WeekdayAm"))));
            reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm,
                    cursor.getInt(cursor.getColumnIndex("WeekdayPmDose")),
                    cursor.getString(cursor.getColumnIndex("WeekdayPm"))));
            reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendAm,
                    cursor.getInt(cursor.getColumnIndex("WeekendAmDose")),
                    cursor.getString(cursor.getColumnIndex("WeekendAm"))));
            reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendPm,
                    cursor.getInt(cursor.getColumnIndex("WeekendPmDose")),
                    cursor.getString(cursor.getColumnIndex("WeekendPm"))));

            return reminder;
        }
    }
}

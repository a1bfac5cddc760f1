/*
 * Stores and reads ReminderEntity rows through Room. The constructor prepares one insertion
 * adapter and two reusable statements against the given RoomDatabase. Each write method binds its
 * arguments, runs inside a transaction and then hands the statement back. Inserts use INSERT OR
 * REPLACE and send the id through nullif(?, 0), so an id of 0 goes to SQLite as NULL. The one
 * DateConverter instance maps startDate to a Long on insert and back to a Date on read, and
 * booleans are stored as 1 or 0.
 */
package com.callefen.aria.view.reminders.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callefen.aria.view.reminders.database.DateConverter;
import com.callefen.aria.view.reminders.entity.ReminderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room DAO over the `reminders` table. Each write runs in its own transaction, and reads map rows
 * back to ReminderEntity.
 */
public final class ReminderDao_Impl implements ReminderDao {
    /**
     * Database that compiles every statement and owns the transactions that wrap each write.
     */
    private final RoomDatabase db;

    /**
     * Supplies the INSERT OR REPLACE SQL and binds one entity into it; every insertReminder call
     * reuses it.
     */
    private final EntityInsertionAdapter<ReminderEntity> insertionAdapterOfReminderEntity;

    /**
     * Shared statements are handed out by acquire and must be given back with release after each
     * use so later calls can reuse them.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteReminder;

    private final SharedSQLiteStatement preparedStmtOfSetEnabled;

    /**
     * Used in both directions, Date to Long when binding and Long to Date when reading, so both
     * sides keep the same encoding for startDate.
     */
    private final DateConverter __dateConverter = new DateConverter();

    public ReminderDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(db) {
            @Override
            protected String createQuery() {
                // The column order here fixes bind indexes 1 to 15 below. The last placeholder
                // wraps id in nullif, so an entity with id 0 is written with a NULL id and
                // insertAndReturnId returns the row id SQLite assigned.
                return "INSERT OR REPLACE INTO `reminders` (`medicineId`,`adherenceTitle`,`enabled`,`edited`,`periodicity`,`perday`,`startDate`,`calendarID`,`days`,`freq`,`reminderType`,`testType`,`day`,`month`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final ReminderEntity value) {
                // Each index must match the column list above. Nullable strings are bound with
                // bindNull rather than being passed to bindString.
                stmt.bindLong(1, value.getMedicineId());
                if (value.getAdherenceTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdherenceTitle());
                }
                final int _tmp;
                // true becomes 1 and false becomes 0, which getReminders reads back with a != 0
                // test.
                _tmp = value.getEnabled() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getEdited() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                stmt.bindLong(5, value.getPeriodicity());
                stmt.bindLong(6, value.getPerday());
                // If the converter yields null, index 7 is bound as SQL NULL.
                final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getStartDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                stmt.bindLong(8, value.getCalendarID());
                if (value.getDays() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDays());
                }
                stmt.bindLong(10, value.getFreq());
                stmt.bindLong(11, value.getReminderType());
                stmt.bindLong(12, value.getTestType());
                stmt.bindLong(13, value.getDay());
                stmt.bindLong(14, value.getMonth());
                // Index 15 feeds nullif(?, 0), so an id of 0 here asks SQLite for a new id, while
                // any other id replaces a row that conflicts with it.
                stmt.bindLong(15, value.getId());
            }
        };
        this.preparedStmtOfDeleteReminder = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // An id that matches no row deletes nothing and raises no error.
                final String _query = "DELETE FROM reminders WHERE reminders.id = ?";
                return _query;
            }
        };
        this.preparedStmtOfSetEnabled = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The first placeholder takes enabled as 1 or 0 and the second takes the row id.
                final String _query = "UPDATE reminders SET enabled =? WHERE reminders.id=?";
                return _query;
            }
        };
    }

    @Override
    public long insertReminder(final ReminderEntity reminderItem) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long _result = insertionAdapterOfReminderEntity.insertAndReturnId(reminderItem);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteReminder(final long reminderId) {
        db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction opens. The outer finally returns the
        // statement even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteReminder.acquire();
        _stmt.bindLong(1, reminderId);
        try {
            db.beginTransaction();
            try {
                // The count of affected rows is discarded, so the caller cannot tell whether the
                // id existed.
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStmtOfDeleteReminder.release(_stmt);
        }
    }

    @Override
    public void setEnabled(final boolean enabledNotifications, final long reminderId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfSetEnabled.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = enabledNotifications ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, reminderId);
        try {
            db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStmtOfSetEnabled.release(_stmt);
        }
    }

    @Override
    public List<ReminderEntity> getReminders() {
        final String _sql = "SELECT * FROM reminders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up once by column name, so mapping does not depend on the column
            // order of SELECT *. A missing column throws before any row is read.
            final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
            final int _cursorIndexOfAdherenceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceTitle");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
            final int _cursorIndexOfPeriodicity = CursorUtil.getColumnIndexOrThrow(_cursor, "periodicity");
            final int _cursorIndexOfPerday = CursorUtil.getColumnIndexOrThrow(_cursor, "perday");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfCalendarID = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarID");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
            final int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
            final int _cursorIndexOfTestType = CursorUtil.getColumnIndexOrThrow(_cursor, "testType");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized from the row count so the list does not grow while it is filled.
            final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ReminderEntity _item;
                final long _tmpMedicineId;
                _tmpMedicineId = _cursor.getLong(_cursorIndexOfMedicineId);
                final String _tmpAdherenceTitle;
                if (_cursor.isNull(_cursorIndexOfAdherenceTitle)) {
                    _tmpAdherenceTitle = null;
                } else {
                    _tmpAdherenceTitle = _cursor.getString(_cursorIndexOfAdherenceTitle);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                // Any nonzero stored value reads as true, not just 1.
                _tmpEnabled = _tmp != 0;
                final boolean _tmpEdited;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
                _tmpEdited = _tmp_1 != 0;
                final int _tmpPeriodicity;
                _tmpPeriodicity = _cursor.getInt(_cursorIndexOfPeriodicity);
                final int _tmpPerday;
                _tmpPerday = _cursor.getInt(_cursorIndexOfPerday);
                final Long _tmp_2;
                // A NULL startDate reaches the converter as a null Long.
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                final Date _tmpStartDate;
                _tmpStartDate = __dateConverter.fromTimestamp(_tmp_2);
                final long _tmpCalendarID;
                _tmpCalendarID = _cursor.getLong(_cursorIndexOfCalendarID);
                final String _tmpDays;
                if (_cursor.isNull(_cursorIndexOfDays)) {
                    _tmpDays = null;
                } else {
                    _tmpDays = _cursor.getString(_cursorIndexOfDays);
                }
                final int _tmpFreq;
                _tmpFreq = _cursor.getInt(_cursorIndexOfFreq);
                final int _tmpReminderType;
                _tmpReminderType = _cursor.getInt(_cursorIndexOfReminderType);
                final int _tmpTestType;
                _tmpTestType = _cursor.getInt(_cursorIndexOfTestType);
                final int _tmpDay;
                _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                final int _tmpMonth;
                _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                // The constructor takes every column except id, which is set afterwards through
                // setId.
                _item = new ReminderEntity(_tmpMedicineId,_tmpAdherenceTitle,_tmpEnabled,_tmpEdited,_tmpPeriodicity,_tmpPerday,_tmpStartDate,_tmpCalendarID,_tmpDays,_tmpFreq,_tmpReminderType,_tmpTestType,_tmpDay,_tmpMonth);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the query object returned
            // to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because this DAO creates its own DateConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

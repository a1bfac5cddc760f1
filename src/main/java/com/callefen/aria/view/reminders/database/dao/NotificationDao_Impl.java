/*
 * Room DAO over the `notifications` table. Rows are inserted or replaced with a shared insertion
 * adapter, deleted with a reusable prepared statement, and read back into NotificationEntity
 * objects. The `time` column passes through DateConverter in both directions: Date to Long when
 * binding, and Long to Date when reading. Each operation first asserts that it is not running
 * inside a suspending transaction, and each write runs in its own transaction.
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
import com.callefen.aria.view.reminders.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room DAO over the `notifications` table, written as Room writes it for NotificationDao.
 */
public final class NotificationDao_Impl implements NotificationDao {
    /**
     * The database that every statement runs against. It also provides the transaction and thread
     * assertions.
     */
    private final RoomDatabase db;

    /**
     * Builds and binds the insert statement. Room reuses the compiled statement between inserts.
     */
    private final EntityInsertionAdapter<NotificationEntity> insertionAdapterOfNotificationEntity;

    /**
     * Prepared delete statement, shared across calls. Callers must acquire it and then release it.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteNotification;

    /**
     * Converts between Date and the Long timestamp stored in `time`.
     */
    private final DateConverter __dateConverter = new DateConverter();

    public NotificationDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(db) {
            @Override
            protected String createQuery() {
                // `nullif(?, 0)` turns a reminderId of 0 into NULL, so SQLite assigns a new
                // autoincrement key. For example, a reminderId of 0 inserts a new row, while a
                // reminderId of 5 replaces any existing row 5 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `notifications` (`adherenceId`,`calendarID`,`time`,`value`,`reminderId`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final NotificationEntity value) {
                stmt.bindLong(1, value.getAdherenceId());
                stmt.bindLong(2, value.getCalendarID());
                // If the converter returns null, NULL is bound for `time`. Otherwise the Long
                // timestamp is bound.
                final Long _tmp = __dateConverter.dateToTimestamp(value.getTime());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                stmt.bindLong(4, value.getValue());
                // Parameter 5 is the key, and the nullif in the SQL is applied to it.
                stmt.bindLong(5, value.getReminderId());
            }
        };
        this.preparedStmtOfDeleteNotification = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM notifications WHERE adherenceId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertNotification(final NotificationEntity notification) {
        // The insert runs in its own transaction, so it is either committed or rolled back on
        // failure.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfNotificationEntity.insert(notification);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteNotification(final long reminderId) {
        db.assertNotSuspendingTransaction();
        // The argument is bound to `adherenceId`, so every notification whose adherenceId equals
        // the given value is deleted. If none match, nothing is deleted and nothing fails.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteNotification.acquire();
        _stmt.bindLong(1, reminderId);
        try {
            db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // The release is in the outer finally, so the shared statement goes back to the pool
            // even if the transaction throws.
            preparedStmtOfDeleteNotification.release(_stmt);
        }
    }

    @Override
    public List<NotificationEntity> getNotifications(final long reminderId) {
        // Rows are matched on `adherenceId`, using the value passed in. If nothing matches, the
        // result is an empty list.
        final String _sql = "SELECT * FROM notifications WHERE adherenceId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, reminderId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
            final int _cursorIndexOfCalendarID = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarID");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
            // The list's capacity is preset to the cursor's row count, so adding rows never
            // resizes it.
            final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpAdherenceId = _cursor.getLong(_cursorIndexOfAdherenceId);
                final long _tmpCalendarID = _cursor.getLong(_cursorIndexOfCalendarID);
                final Long _tmp;
                // A NULL `time` is passed to the converter as a null Long rather than as 0.
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                final Date _tmpTime = __dateConverter.fromTimestamp(_tmp);
                if (_tmpTime == null) {
                    // If the converter produces no Date, reading fails, because every returned
                    // entity must have a non-null time.
                    throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                }
                final int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                final NotificationEntity _item = new NotificationEntity(_tmpAdherenceId, _tmpCalendarID, _tmpTime, _tmpValue);
                // The key is not a constructor argument, so it is set after the entity is built.
                _item.setReminderId(_cursor.getLong(_cursorIndexOfReminderId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is released back to Room's pool whether reading
            // succeeds or fails.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This DAO declares no converter classes for the database to supply.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

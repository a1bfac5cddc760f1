/*
 * Room database implementation at schema version 4. RoomOpenHelper calls back into the delegate
 * below, which creates the two tables and records the identity hash, drops both tables when a
 * migration is destructive, and on open stores the database and starts invalidation tracking. The
 * invalidation tracker watches both tables, so DAO queries observing them are told about writes.
 * clearAllTables empties both tables in one transaction and then compacts the file. Each DAO is
 * created on first request and reused after that.
 */
package com.callefen.aria.view.reminders.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.callefen.aria.view.reminders.database.dao.NotificationDao;
import com.callefen.aria.view.reminders.database.dao.NotificationDao_Impl;
import com.callefen.aria.view.reminders.database.dao.ReminderDao;
import com.callefen.aria.view.reminders.database.dao.ReminderDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of RemindersDatabase (schema version 4): the `reminders` and
 * `notifications` tables of ReminderEntity and NotificationEntity, and their DAOs.
 */
public final class RemindersDatabase_Impl extends RemindersDatabase {
    /**
     * This value is written into Room's master table on creation and passed to RoomOpenHelper as
     * both the identity hash and the legacy hash.
     */
    private static final String IDENTITY_HASH = "3f0e6c1b2d7a4e5f8a9b0c1d2e3f4a5b";

    /**
     * The DAO fields are volatile so that the unlocked read in the getters sees a DAO that was
     * fully constructed under the lock.
     */
    private volatile ReminderDao _reminderDao;

    private volatile NotificationDao _notificationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version, 4, is the version that RoomOpenHelper compares against the
        // file's stored version when it decides whether to create the schema or migrate it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // In `reminders`, `id` is the autoincrement key. Every other column is NOT NULL,
                // and `days` is stored as TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`medicineId` INTEGER NOT NULL, `adherenceTitle` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `edited` INTEGER NOT NULL, `periodicity` INTEGER NOT NULL, `perday` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `calendarID` INTEGER NOT NULL, `days` TEXT NOT NULL, `freq` INTEGER NOT NULL, `reminderType` INTEGER NOT NULL, `testType` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // In `notifications`, `reminderId` is the autoincrement key. `adherenceId` is a
                // plain column that the notification DAO filters on.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`adherenceId` INTEGER NOT NULL, `calendarID` INTEGER NOT NULL, `time` INTEGER NOT NULL, `value` INTEGER NOT NULL, `reminderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The master table holds the identity hash. Later opens read it back to check that
                // the file matches this schema.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `reminders`");
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
                // After the tables are dropped, every registered callback is notified of a
                // destructive migration. If no callbacks are registered, this step is skipped.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before invalidation tracking is initialised, because
                // the tracker sets itself up against that open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper is created under the configured file name, with the open callback built
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because this schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminders", "notifications");
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread, because clearing and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // statement throws, neither is.
            _db.execSQL("DELETE FROM `reminders`");
            _db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint and VACUUM run even if the deletes failed. VACUUM is skipped
            // while an outer transaction is still open, because SQLite does not allow VACUUM
            // inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO class is mapped to the converter classes it declares. NotificationDao_Impl
        // returns an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required and none are supplied, so schema changes depend on
        // whatever migrations the database builder is given.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public ReminderDao remindersDao() {
        // Double-checked locking on this instance. The first non-null read returns without
        // locking, and the check inside the lock creates only one ReminderDao_Impl.
        if (_reminderDao != null) {
            return _reminderDao;
        } else {
            synchronized (this) {
                if (_reminderDao == null) {
                    _reminderDao = new ReminderDao_Impl(this);
                }
                return _reminderDao;
            }
        }
    }

    @Override
    public NotificationDao notificationsDao() {
        // This is the same lazy pattern as remindersDao. Both getters lock on this instance, so
        // they do not create their DAOs concurrently.
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized (this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationDao_Impl(this);
                }
                return _notificationDao;
            }
        }
    }
}

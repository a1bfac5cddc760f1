package com.callefen.aria.view.reminders.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.callefen.aria.view.reminders.database.dao.NotificationDao;
import com.callefen.aria.view.reminders.database.dao.NotificationDao_Impl;
import com.callefen.aria.view.reminders.database.dao.ReminderDao;
import com.callefen.aria.view.reminders.database.dao.ReminderDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of RemindersDatabase (what room-compiler writes for it; the build runs no Room processor):
 * the `reminders` and `notifications` tables as ReminderEntity and NotificationEntity declare them, schema version 4.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersDatabase_Impl extends RemindersDatabase {
  private static final String IDENTITY_HASH = "3f0c5d4e7a2b4c1d9e8f6a5b4c3d2e1f";

  private volatile ReminderDao _reminderDao;

  private volatile NotificationDao _notificationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`medicineId` INTEGER NOT NULL, `adherenceTitle` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `edited` INTEGER NOT NULL, `periodicity` INTEGER NOT NULL, `perday` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `calendarID` INTEGER NOT NULL, `days` TEXT NOT NULL, `freq` INTEGER NOT NULL, `reminderType` INTEGER NOT NULL, `testType` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`adherenceId` INTEGER NOT NULL, `calendarID` INTEGER NOT NULL, `time` INTEGER NOT NULL, `value` INTEGER NOT NULL, `reminderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `reminders`");
        db.execSQL("DROP TABLE IF EXISTS `notifications`");
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final RoomOpenHelper.ValidationResult reminders = validate(db, "reminders", new String[][] {
            {"medicineId", "INTEGER"}, {"adherenceTitle", "TEXT"}, {"enabled", "INTEGER"}, {"edited", "INTEGER"},
            {"periodicity", "INTEGER"}, {"perday", "INTEGER"}, {"startDate", "INTEGER"}, {"calendarID", "INTEGER"},
            {"days", "TEXT"}, {"freq", "INTEGER"}, {"reminderType", "INTEGER"}, {"testType", "INTEGER"},
            {"day", "INTEGER"}, {"month", "INTEGER"}, {"id", "INTEGER"}}, "id");
        if (!reminders.isValid) {
          return reminders;
        }
        return validate(db, "notifications", new String[][] {
            {"adherenceId", "INTEGER"}, {"calendarID", "INTEGER"}, {"time", "INTEGER"}, {"value", "INTEGER"},
            {"reminderId", "INTEGER"}}, "reminderId");
      }
    }, IDENTITY_HASH, "");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /** Compares the table on disk with the entity's columns (all NOT NULL, the key column as primary key). */
  private static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final String table,
      final String[][] columns, final String key) {
    final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(columns.length);
    for (String[] column : columns) {
      _columns.put(column[0], new TableInfo.Column(column[0], column[1], true, column[0].equals(key) ? 1 : 0, null,
          TableInfo.CREATED_FROM_ENTITY));
    }
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0),
        new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, table + "(" + table + ").\n Expected:\n" + _info
          + "\n Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminders", "notifications");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reminders`");
      _db.execSQL("DELETE FROM `notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ReminderDao remindersDao() {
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

/*
 * Room database holding the reminders and notifications tables, with Date columns stored through
 * DateConverter. Callers get an instance from buildDatabase, which opens the named file on the
 * application context and hands out the two DAOs; queries may run on the main thread.
 */
package com.callefen.aria.view.reminders.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.callefen.aria.view.reminders.database.dao.NotificationDao
import com.callefen.aria.view.reminders.database.dao.ReminderDao
import com.callefen.aria.view.reminders.entity.NotificationEntity
import com.callefen.aria.view.reminders.entity.ReminderEntity

/**
 * Database that holds Reminders information.
 *
 */
@Database(entities = [ReminderEntity::class, NotificationEntity::class],
        version = 4, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class RemindersDatabase : RoomDatabase() {

    // --- DAO ---
    abstract fun remindersDao(): ReminderDao
    abstract fun notificationsDao(): NotificationDao

    // --- INSTANCE ---

    companion object {
        private const val DB_NAME = "adherence.db"

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Going from version 3 to 4 only drops the medicines table; the other tables are
                // left as they are.
                database.execSQL("DROP TABLE IF EXISTS medicines")
            }
        }

        @Synchronized
        fun buildDatabase(context: Context): RemindersDatabase {
            val applicationContext = context.applicationContext
            // Upgrades from 3 use the migration above; any other version change without a
            // migration path wipes and recreates all tables, losing stored reminders.
            return Room.databaseBuilder(applicationContext, RemindersDatabase::class.java, DB_NAME)
                    .addMigrations(MIGRATION_3_4)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
        }
    }
}

/*
 * Creates the reminders database once and exposes its two DAOs, each taking the singleton database
 * so all reminder and notification access goes through one instance.
 */
package com.callefen.aria.data.di

import android.content.Context
import com.callefen.aria.view.reminders.database.RemindersDatabase
import com.callefen.aria.view.reminders.database.dao.NotificationDao
import com.callefen.aria.view.reminders.database.dao.ReminderDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class DBModule {
    @Provides
    @Singleton
    fun provideReminderDatabase(@ApplicationContext context: Context): RemindersDatabase {
        return RemindersDatabase.buildDatabase(context)
    }

    @Provides
    @Singleton
    fun provideReminderDao(database: RemindersDatabase): ReminderDao {
        return database.remindersDao()
    }

    @Provides
    @Singleton
    fun provideNotificationsDao(database: RemindersDatabase): NotificationDao {
        return database.notificationsDao()
    }
}

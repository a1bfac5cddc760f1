/*
 * Opens the reminders database through DBModule, writes a reminder and a notification through the
 * two DAOs, reads them back, then deletes both. The id returned by insertReminder keys setEnabled,
 * the notification row and both deletes.
 */
package com.callefen.aria.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.data.di.DBModule
import com.callefen.aria.view.reminders.entity.NotificationEntity
import com.callefen.aria.view.reminders.entity.ReminderEntity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reminders database as DBModule opens it: reminders and their notifications are kept and read back. */
@RunWith(RobolectricTestRunner::class)
class RemindersDatabaseTest {

    @Test
    fun remindersAndNotificationsAreStoredAndReadBack() {
        val module = DBModule()
        val database = module.provideReminderDatabase(ApplicationProvider.getApplicationContext<Context>())
        val reminders = module.provideReminderDao(database)
        val notifications = module.provideNotificationsDao(database)

        val id = reminders.insertReminder(ReminderEntity(adherenceTitle = "Inhaler", startDate = Date(1_000L)))
        // setEnabled takes the new value first and the reminder id second.
        reminders.setEnabled(false, id)
        val stored = reminders.getReminders().single()
        assertEquals("Inhaler", stored.adherenceTitle)
        assertEquals(Date(1_000L), stored.startDate)
        assertFalse(stored.enabled)

        // The notification is tied to the reminder by its id and stores its own time.
        notifications.insertNotification(NotificationEntity(id, Date(2_000L)))
        assertEquals(Date(2_000L), notifications.getNotifications(id).single().time)
        notifications.deleteNotification(id)
        reminders.deleteReminder(id)
        // Adding the notification count for this id to the total reminder count asserts both are
        // zero in one check.
        assertEquals(0, notifications.getNotifications(id).size + reminders.getReminders().size)
        database.close()
    }
}

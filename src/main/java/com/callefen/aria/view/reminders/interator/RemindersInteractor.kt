/*
 * Coordinates reminder changes between the calendar data source and the reminder data source, and
 * passes on the reminder source's shared flow of reminder lists. Each change works on the calendar
 * first, once per notification calendarId, and then updates the stored reminder. Adding stores the
 * reminder that the calendar returns, not the one passed in.
 */
package com.callefen.aria.view.reminders.interator

import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.aria.view.reminders.repository.CalendarDataSource
import com.callefen.aria.view.reminders.repository.ReminderDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class RemindersInteractor @Inject constructor(
    private val calendarDataSource: CalendarDataSource,
    private val reminderDataSource: ReminderDataSource
) {
    val observeReminders: SharedFlow<List<Reminder>> = reminderDataSource.observeReminders

    suspend fun addReminder(reminder: Reminder) {
        val updatedReminder = calendarDataSource.addReminder(reminder)
        reminderDataSource.addReminder(updatedReminder)
    }

    suspend fun deleteReminder(reminder: Reminder) {
        val notifications = reminder.notifications
        for (notification in notifications) {
            calendarDataSource.removeEvent(notification.calendarId)
        }
        reminderDataSource.deleteReminder(reminder.id)
    }

    suspend fun refreshReminders() {
        reminderDataSource.refreshRemindersList()
    }

    /**
     * Enabling adds, and disabling removes, the calendar notification for each of the reminder's
     * notifications, and then the enabled flag is stored. With an empty notification list only the
     * flag changes.
     */
    suspend fun enableReminder(reminder: Reminder, enabled: Boolean) {
        val notifications = reminder.notifications
        for (notification in notifications) {
            if (enabled) {
                calendarDataSource.addNotification(notification.calendarId)
            } else {
                calendarDataSource.removeNotification(notification.calendarId)
            }
        }
        reminderDataSource.setEnabled(enabled, reminder.id)
    }

    /**
     * The previous reminder's id is deleted before the current reminder is stored, so the two can
     * share an id without clashing.
     */
    suspend fun updateReminder(currentReminder: Reminder, previousReminder: Reminder) {
        //First delete the previous notification
        val previousNotifications = previousReminder.notifications
        for (notification in previousNotifications) {
            calendarDataSource.removeEvent(notification.calendarId)
        }
        reminderDataSource.deleteReminder(previousReminder.id)

        //Now add updated notification
        val updatedReminder = calendarDataSource.addReminder(currentReminder)
        reminderDataSource.addReminder(updatedReminder)
    }
}

/*
 * Contract for storing, deleting and enabling reminders and for observing the current reminder
 * list as shared flow snapshots.
 */
package com.callefen.aria.view.reminders.repository

import com.callefen.aria.view.reminders.model.Reminder
import kotlinx.coroutines.flow.SharedFlow

interface ReminderDataSource {
    val observeReminders: SharedFlow<List<Reminder>>
    suspend fun addReminder(reminder: Reminder)
    suspend fun deleteReminder(reminderId: Long)
    suspend fun refreshRemindersList()
    suspend fun setEnabled(enabledNotification: Boolean, reminderId: Long)
}

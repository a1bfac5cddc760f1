/*
 * Contract for writing reminders as device calendar events and for removing those events or their
 * alerts.
 */
package com.callefen.aria.view.reminders.repository

import com.callefen.aria.view.reminders.model.Reminder

interface CalendarDataSource {

    fun addReminder(reminder: Reminder): Reminder
    fun addNotification(id: Long)
    fun removeEvent(id: Long)
    fun removeNotification(id: Long)
}

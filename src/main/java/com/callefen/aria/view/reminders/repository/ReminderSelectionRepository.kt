/*
 * Keeps the selected and previous reminders in memory for whatever code injects this class.
 */
package com.callefen.aria.view.reminders.repository

import com.callefen.aria.view.reminders.model.Reminder
import javax.inject.Inject

class ReminderSelectionRepository @Inject constructor() :
    ReminderSelectionDataSource {
    /**
     * Unset until assigned, so reading either property first throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var selectedReminder: Reminder
    override lateinit var previousReminder: Reminder
}

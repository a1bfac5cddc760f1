/*
 * Holds the selected reminder by delegating both properties to the injected data source, so every
 * read and write goes to its state. Selecting sets both properties to the same reminder.
 */
package com.callefen.aria.view.reminders.interator

import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.aria.view.reminders.repository.ReminderSelectionDataSource
import javax.inject.Inject

class ReminderSelectionInteractor @Inject constructor(private val reminderSelectionDataSource: ReminderSelectionDataSource) {
    var selectedReminder: Reminder by reminderSelectionDataSource::selectedReminder

    var previousReminder: Reminder by reminderSelectionDataSource::previousReminder

    /**
     * Afterwards selectedReminder can be reassigned alone while previousReminder keeps this value.
     */
    fun selectReminder(reminder: Reminder) {
        selectedReminder = reminder
        previousReminder = reminder
    }
}

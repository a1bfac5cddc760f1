/*
 * Exposes two mutable reminder slots: the current selection and the previous one.
 */
package com.callefen.aria.view.reminders.repository

import com.callefen.aria.view.reminders.model.Reminder

interface ReminderSelectionDataSource {

    var selectedReminder: Reminder
    var previousReminder: Reminder
}

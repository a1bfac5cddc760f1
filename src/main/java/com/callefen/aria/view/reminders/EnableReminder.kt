/*
 * Pairs a reminder with the on/off state chosen for it.
 */
package com.callefen.aria.view.reminders

import com.callefen.aria.view.reminders.model.Reminder

data class EnableReminder(val state: Boolean, val reminder: Reminder)

/*
 * Converts between the stored reminder entity with its notification entities and the reminder
 * model, and hands the notifications to the injected notification mapper. The days of the week are
 * kept as one bracketed, comma-separated string, which reverse writes and map parses.
 */
package com.callefen.aria.view.reminders.mapper

import com.callefen.aria.view.reminders.entity.NotificationEntity
import com.callefen.aria.view.reminders.entity.ReminderEntity
import com.callefen.aria.view.reminders.model.Reminder
import javax.inject.Inject

class ReminderMapper @Inject constructor(private val notificationMapper: NotificationMapper) {
    fun map(reminderEntity: ReminderEntity, notifications: List<NotificationEntity>): Reminder {
        // Days are parsed by stripping the brackets and splitting on commas. "[1,3,5]" gives [1,
        // 3, 5], and "[]" gives one blank piece that the filter drops, leaving an empty list. A
        // non-numeric piece makes toInt throw NumberFormatException.
        return Reminder(
            reminderEntity.id,
            reminderEntity.medicineId,
            reminderEntity.adherenceTitle,
            reminderEntity.enabled,
            reminderEntity.edited,
            reminderEntity.periodicity,
            reminderEntity.perday,
            reminderEntity.startDate,
            reminderEntity.calendarID,
            notificationMapper.map(notifications),
            reminderEntity.days.removeSurrounding("[", "]").split(",")
                .asSequence().filter { it.isNotBlank() }.map { it.toInt() }.toList(),
            reminderEntity.freq,
            reminderEntity.reminderType,
            reminderEntity.testType,
            reminderEntity.day,
            reminderEntity.month,
        )
    }

    fun reverse(reminder: Reminder): ReminderEntity =
        with(reminder) {
            // daysOfWeek [1, 3, 5] prints as "[1, 3, 5]" and loses its spaces to become "[1,3,5]",
            // the form that map reads back. Notifications are not carried in this entity.
            ReminderEntity(
                medicineId,
                reminderTitle,
                enabled,
                edited,
                periodicity,
                perday,
                startDate,
                calendarId,
                daysOfWeek.toString().replace(Regex("\\s"), ""),
                frequency,
                reminderType,
                testType,
                day,
                month
            )
        }
}

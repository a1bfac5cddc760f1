/*
 * Models one reminder's schedule as a mutable data class with notification times and weekdays.
 * Defaults come from one shared Calendar, and copyTime edits times in place.
 */
package com.callefen.aria.view.reminders.model

import com.callefen.aria.domain.model.Notification
import java.util.Calendar
import java.util.Date

data class Reminder(
    var id: Long = 0,
    var medicineId: Long = 0,
    var reminderTitle: String = "",
    var enabled: Boolean = true,
    var edited: Boolean = false,
    var periodicity: Int = 1,
    var perday: Int = 1,
    var startDate: Date = Date(current.get(Calendar.YEAR) - 1900, current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)),
    var calendarId: Long = 0,
    var notifications: List<Notification> = listOf(Notification(0, 0, Date(), 0)),
    var daysOfWeek: List<Int> = listOf(current.get(Calendar.DAY_OF_WEEK)),
    var frequency: Int = 1,
    var reminderType:Int=1,
    var testType:Int=1,
    var day:Int = 1,
    var month:Int = 0
) {

    fun copyTime(hour: Int, minute: Int, position: Int) {
        // Changes the notification's existing Date object, and position must be a valid index into
        // notifications.
        notifications[position].time.hours = hour
        notifications[position].time.minutes = minute
    }

    companion object {
        /**
         * Created once, so later defaults keep this first-read date.
         */
        val current: Calendar = Calendar.getInstance()
    }
}

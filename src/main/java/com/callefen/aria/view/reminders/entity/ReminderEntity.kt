/*
 * Room row for the reminders table; every column has a default, so the no-argument form builds an
 * enabled reminder starting now.
 */
package com.callefen.aria.view.reminders.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Entity class for reminder.
 *
 */
@Entity(tableName = "reminders")
data class ReminderEntity (
        var medicineId: Long=0,
        var adherenceTitle: String = "",
        var enabled: Boolean = true,
        var edited: Boolean = false,
        var periodicity: Int = 1,
        var perday: Int = 1,
        var startDate: Date = Date(),
        var calendarID: Long = 0,
        var days: String = "",
        var freq: Int = 1,
        var reminderType: Int = 1,
        var testType: Int = 1,
        var day: Int = 1,
        var month: Int = 1
)  {

    /**
     * Left at 0, it lets Room assign a new id on insert, which insertReminder returns.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

}

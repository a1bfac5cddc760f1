/*
 * Room row for the notifications table, linked to a reminder through adherenceId.
 */
package com.callefen.aria.view.reminders.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Entity class for Notification.
 *
 */
@Entity(tableName = "notifications")
data class NotificationEntity(
        var adherenceId: Long = 0,
        var calendarID: Long = 0,
        var time: Date = Date(),
        var value: Int = 0) {

    @PrimaryKey(autoGenerate = true)
    var reminderId: Long = 0

    constructor(id: Long, calendarTime: Date) : this() {
        this.adherenceId = id
        this.time = calendarTime
    }

}

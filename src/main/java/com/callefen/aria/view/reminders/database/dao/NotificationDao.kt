/*
 * Reads and writes notification rows, grouped by the adherenceId column that links each one to a
 * reminder id.
 */
package com.callefen.aria.view.reminders.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.callefen.aria.view.reminders.entity.NotificationEntity

/**
 * Interface for database access on Notification related operations.
 *
 */
@Dao
interface NotificationDao {

    /**
     * An existing row with the same primary key is replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: NotificationEntity)

    @Query("SELECT * FROM notifications WHERE adherenceId = :reminderId")
    fun getNotifications(reminderId: Long): MutableList<NotificationEntity>

    @Query("DELETE FROM notifications WHERE adherenceId = :reminderId")
    fun deleteNotification(reminderId: Long)

}

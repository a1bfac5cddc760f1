/*
 * Room access to the reminders table: insert or replace, list all rows, toggle the enabled flag
 * and delete by id.
 */
package com.callefen.aria.view.reminders.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.callefen.aria.view.reminders.entity.ReminderEntity

/**
 * Interface for database access on Reminder related operations.
 *
 */
@Dao
interface ReminderDao {

    /**
     * Returns the row id of the inserted reminder; a row with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReminder(reminderItem: ReminderEntity):Long

    @Query("SELECT * FROM reminders ")
    fun getReminders(): MutableList<ReminderEntity>

    @Query("UPDATE reminders SET enabled = :enabledNotifications WHERE id = :reminderId")
    fun setEnabled(enabledNotifications: Boolean, reminderId: Long)

    @Query("DELETE FROM reminders WHERE id = :reminderId")
    fun deleteReminder(reminderId: Long)
}

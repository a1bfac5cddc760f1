/*
 * Room type converters that store each Date column as epoch milliseconds and rebuild it, passing
 * null through both ways.
 */
package com.callefen.aria.view.reminders.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Converters for Date data type
 *
 */
class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

}

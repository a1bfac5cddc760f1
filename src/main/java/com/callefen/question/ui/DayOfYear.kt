/*
 * Holds a date as year, 1-based month and day, built from a Date through the default Calendar or
 * parsed from a yyyy-MM-dd string, and ordered by year, then month, then day.
 */
package com.callefen.question.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal data class DayOfYear(
    val year: Int,
    val month: Int,
    val day: Int,
) {
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, and every fromDateString call shares this one
         * instance.
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * parse throws ParseException on text it cannot read rather than returning null.
         */
        fun fromDateString(str: String): DayOfYear? = dateFormat.parse(str)?.let { from(it) }

        fun from(date: Date): DayOfYear {
            val calendar = Calendar.getInstance().also {
                it.time = date
            }
            // Calendar.MONTH is zero-based, so January, which is 0, becomes month 1.
            return DayOfYear(
                year = calendar[Calendar.YEAR],
                month = 1 + calendar[Calendar.MONTH],
                day = calendar[Calendar.DAY_OF_MONTH],
            )
        }
    }

    /**
     * Compares one field at a time, for example (2024, 3, 5) against (2024, 4, 1) gives -1 at the
     * month check; 0 matches data-class equality.
     */
    operator fun compareTo(other: DayOfYear): Int =
        when {
            this.year < other.year -> -1
            (this.year > other.year) -> 1
            (this.year == other.year && this.month < other.month) -> -1
            (this.year == other.year && (this.month > other.month)) -> 1
            (this.year == other.year && (this.month == other.month) && this.day < other.day) -> -1
            (this.year == other.year && (this.month == other.month) && (this.day > other.day)) -> 1
            else -> 0
        }
}

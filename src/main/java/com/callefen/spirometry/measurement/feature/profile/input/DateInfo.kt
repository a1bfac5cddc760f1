/*
 * Wraps a Calendar captured at creation and the locale's short month names. It offers today's
 * year, zero-based month and day, month-name lookups, and day counts or dates built on clones, so
 * these methods leave the shared calendar unchanged.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import java.text.DateFormatSymbols
import java.util.Calendar

class DateInfo(
    private val calendar: Calendar = Calendar.getInstance(),
    symbols: DateFormatSymbols = DateFormatSymbols(),
) {

    companion object {
        const val monthCount: Int = 12
    }

    /**
     * Only the first twelve names are kept, so indices 0..11 line up with Calendar.MONTH.
     */
    private val shortMonths: Array<String> = symbols.shortMonths.copyOfRange(0, monthCount)

    fun thisYear(): Int = calendar[Calendar.YEAR]

    fun thisMonth(): Int = calendar[Calendar.MONTH] // index

    fun thisDay(): Int = calendar[Calendar.DAY_OF_MONTH]

    fun getShortMonths(range: IntRange): Array<String> =
        shortMonths.copyOfRange(range.first, range.last + 1)

    fun getMonthIndex(shortMonth: String): Int = shortMonths.indexOf(shortMonth)

    fun getMonthShort(index: Int): String = shortMonths[index]

    /**
     * Day 1 keeps the date valid for any month; month 1 of a leap year then yields 29.
     */
    fun getDaysForMonth(month: Int, year: Int): Int {
        val thisCalendar = calendar.clone() as Calendar
        thisCalendar.set(year, month, 1)
        return thisCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun getDate(year: Int, month: Int, day: Int): Calendar {
        val thisCalendar = calendar.clone() as Calendar
        thisCalendar.set(year, month, day)
        return thisCalendar
    }
}

/*
 * Turns an x value, a count of whole days since the epoch, back into a date label: month and day
 * for the week, month and three-month ranges, and month only for six months.
 */
package com.callefen.aria.feature.dashboard.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DayAxisValueFormatter(private val rangeType: RangeType) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val endDay = ChartUtil.endOfTheDay
        // The fraction is dropped, and the day count becomes midnight UTC of that day in
        // milliseconds, which replaces the calendar's own time.
        endDay.time = Date(TimeUnit.DAYS.toMillis(value.toLong()))
        val format =
            when (rangeType) {
                RangeType.WEEK, RangeType.MONTH, RangeType.THREE_MONTH -> "MMM d"
                RangeType.SIX_MONTH -> "MMM"
            }
        return SimpleDateFormat(format, Locale.getDefault()).format(endDay.time)
    }
}

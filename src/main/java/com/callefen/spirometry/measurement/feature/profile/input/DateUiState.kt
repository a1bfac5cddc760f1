/*
 * Holds a date of birth limited to ages from minAge to maxAge as of today. Year and day are stored
 * as ints, and the month is stored as its short name and looked up by index. Month and day options
 * narrow at the two boundary years. Validity and output require showDate, and onDisplay resets an
 * invalid entry to the youngest allowed date.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.callefen.spirometry.measurement.R
import java.util.Calendar
import java.util.Locale

class DateUiState(private val dateInfo: DateInfo = DateInfo()) : BottomSheetUiState {

    companion object {
        private const val minAge: Int = 3
        private const val maxAge: Int = 95
    }

    data class ErrorData(
        @StringRes val messageRes: Int,
        val limit: Int,
    )

    /**
     * Oldest allowed year first, youngest last; both end years are partial and trimmed by
     * getMonthRange and getDayRange.
     */
    val yearOptions: IntRange =
        dateInfo.thisYear().minus(maxAge)..dateInfo.thisYear().minus(minAge)

    val monthOptions: Array<String>
        get() = dateInfo.getShortMonths(getMonthRange(year))

    private val yearState = mutableIntStateOf(yearOptions.last) // min age = default
    var year: Int
        get() = yearState.intValue
        set(value) { yearState.intValue = value }

    private val displayMonthState = mutableStateOf("")
    /**
     * Returns -1 while displayMonth matches no month name, since indexOf finds nothing.
     */
    var month: Int
        get() = dateInfo.getMonthIndex(displayMonth)
        set(value) { displayMonth = dateInfo.getMonthShort(value) }

    var displayMonth: String
        get() = displayMonthState.value
        set(value) { displayMonthState.value = value }

    val dayOptions: IntRange
        get() = getDayRange(month, year)

    private val dayState = mutableIntStateOf(1)
    var day: Int
        get() = dayState.intValue
        set(value) { dayState.intValue = value }

    var calendarDate: Calendar
        get() = dateInfo.getDate(year, month, day)
        set(value) {
            year = value[Calendar.YEAR]
            month = value[Calendar.MONTH]
            day = value[Calendar.DAY_OF_MONTH]
        }

    private val showDateState = mutableStateOf(false)
    var showDate: Boolean
        get() = showDateState.value
        set(value) { showDateState.value = value }

    fun getDisplayDate(showDay: Boolean): String {
        if (!showDate) return ""
        return calendarDate.run {
            if (showDay) {
                String.format(
                    Locale.getDefault(),
                    "%02d-%s-%02d",
                    get(Calendar.YEAR),
                    dateInfo.getMonthShort(get(Calendar.MONTH)),
                    get(Calendar.DAY_OF_MONTH),
                )
            } else {
                String.format(
                    Locale.getDefault(),
                    "%s %02d",
                    dateInfo.getMonthShort(get(Calendar.MONTH)),
                    get(Calendar.YEAR),
                )
            }
        }
    }

    private fun isDateValid(): Boolean = year in yearOptions && displayMonth in monthOptions &&
        day in dayOptions

    fun isValid(): Boolean = showDate && isDateValid()

    /**
     * Only an invalid, shown date gets a message, and the year alone picks it: at or after the
     * youngest year it reports minAge, at or before the oldest it reports maxAge, otherwise none.
     */
    fun getErrorMessage(): ErrorData? {
        return if (!isValid() && showDate) {
            when {
                year >= yearOptions.last -> ErrorData(R.string.profile_dob_young_error, minAge)
                year <= yearOptions.first -> ErrorData(R.string.profile_dob_old_error, maxAge)
                else -> null
            }
        } else {
            null
        }
    }

    /**
     * With thisMonth 4, the oldest year offers months 4..11 and the youngest offers 0..4, keeping
     * ages inside the limits to the month.
     */
    private fun getMonthRange(year: Int): IntRange {
        return if (year == yearOptions.first) {
            dateInfo.thisMonth()..<DateInfo.monthCount
        } else if (year == yearOptions.last) {
            IntRange(0, dateInfo.thisMonth())
        } else {
            0..<DateInfo.monthCount
        }
    }

    /**
     * In the current month of a boundary year the days are cut at today: from thisDay to month end
     * in the oldest year, and from 1 to thisDay in the youngest.
     */
    private fun getDayRange(month: Int, year: Int): IntRange {
        return if (year == yearOptions.first && month == dateInfo.thisMonth()) {
            dateInfo.thisDay()..dateInfo.getDaysForMonth(month, year)
        } else if (year == yearOptions.last && month == dateInfo.thisMonth()) {
            IntRange(1, dateInfo.thisDay())
        } else {
            IntRange(1, dateInfo.getDaysForMonth(month, year))
        }
    }

    /**
     * Year, then month, then day are set in that order because each option list depends on the
     * values set before it. The result is today's date minAge years ago.
     */
    fun onDisplay() {
        if (!isDateValid()) {
            year = yearOptions.last
            displayMonth = monthOptions.last()
            day = dayOptions.last
        }
    }
}

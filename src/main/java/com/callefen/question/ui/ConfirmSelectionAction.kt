/*
 * Reports the selected year, month and day to onDismiss as a Date, or reports null when no day is
 * selected. When disableSelected is true, invoking it does nothing and onDismiss is never called.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState
import java.util.Calendar
import java.util.Date

private class ConfirmSelectionAction(
    private val disableSelected: Boolean,
    private val onDismiss: (Date?) -> Unit,
    private val selectedDay: MutableState<Int>,
    private val selectedYear: MutableState<Int>,
    private val selectedMonth: MutableState<Int>
) : () -> Unit {
        override fun invoke() {
        if (!disableSelected) {
            // A day of 0 or less means nothing was picked, so onDismiss gets null instead of a
            // date.
            if (selectedDay.value <= 0) {
                onDismiss(null)
                return
            }
            // Only year, month and day are set, so the hour, minutes and seconds keep the current
            // time from getInstance.
            onDismiss(
                Calendar.getInstance().apply {
                    set(
                        Calendar.YEAR,
                        selectedYear.value
                    )
                    // Selected month is 1-based, Calendar.MONTH is 0-based
                    set(
                        Calendar.MONTH,
                        selectedMonth.value - 1
                    )
                    set(
                        Calendar.DAY_OF_MONTH,
                        selectedDay.value
                    )
                }.time
            )
        }
    }
}

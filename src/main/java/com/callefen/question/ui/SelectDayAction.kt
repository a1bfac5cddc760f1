/*
 * Marks instantDay in the month and year currently displayed as the selection by copying both
 * displayed values into the selected states and then setting the selected day.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState

private class SelectDayAction(
    private val instantDay: Int,
    private val displayedYear: MutableState<Int>,
    private val selectedYear: MutableState<Int>,
    private val displayedMonth: MutableState<Int>,
    private val selectedMonth: MutableState<Int>,
    private val selectedDay: MutableState<Int>
) : () -> Unit {
        override fun invoke() {
        selectedYear.value = displayedYear.value
        selectedMonth.value = displayedMonth.value
        selectedDay.value = instantDay
    }
}

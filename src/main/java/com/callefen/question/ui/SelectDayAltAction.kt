/*
 * Behaves exactly like SelectDayAction: it copies the displayed year and month into the selected
 * states and sets the selected day to instantDay, so the selection follows whichever month is
 * shown.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState

private class SelectDayAltAction(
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

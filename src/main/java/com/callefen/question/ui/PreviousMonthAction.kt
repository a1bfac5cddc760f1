/*
 * Passes the displayed month and year states to changeMonth with a step of -1, and does nothing at
 * all when previousEnabled is false.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState

private class PreviousMonthAction(
    private val previousEnabled: Boolean,
    private val displayedMonth: MutableState<Int>,
    private val displayedYear: MutableState<Int>
) : () -> Unit {
        override fun invoke() {
        if (previousEnabled) changeMonth(
            displayedMonth,
            displayedYear,
            -1
        )
    }
}

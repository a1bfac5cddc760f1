/*
 * Passes the displayed month and year states to changeMonth with a step of 1, and does nothing
 * when nextEnabled is false.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState

private class NextMonthAction(
    private val nextEnabled: Boolean,
    private val displayedMonth: MutableState<Int>,
    private val displayedYear: MutableState<Int>
) : () -> Unit {
        override fun invoke() {
        if (nextEnabled) changeMonth(
            displayedMonth,
            displayedYear,
            1
        )
    }
}

/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.callefen.question.ui

private object DayBoxAction : () -> Unit {
    override fun invoke() {
        Unit
    }
}

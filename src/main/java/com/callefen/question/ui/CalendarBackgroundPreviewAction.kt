/*
 * Supplies a no-argument callback whose invocation does nothing at all.
 */
package com.callefen.question.ui

private object CalendarBackgroundPreviewAction : () -> Unit {
    override fun invoke() {
        Unit
    }
}

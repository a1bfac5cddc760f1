/*
 * Supplies a date callback that ignores whatever date, or null, it receives.
 */
package com.callefen.question.ui

import java.util.Date

private object CalendarSelectionOverlayDateListener : (Date?) -> Unit {
    override fun invoke(date: Date?) {
        Unit
    }
}

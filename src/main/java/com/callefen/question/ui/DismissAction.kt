/*
 * Invoking it calls onDismiss with null, the same result as confirming with no day selected.
 */
package com.callefen.question.ui

import java.util.Date

private class DismissAction(
    private val onDismiss: (Date?) -> Unit
) : () -> Unit {
        override fun invoke() {
        onDismiss(null)
    }
}

/*
 * A no-argument action that does nothing when invoked, returning Unit.
 */
package com.callefen.question.ui

private object QuestionComponentNoOp : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

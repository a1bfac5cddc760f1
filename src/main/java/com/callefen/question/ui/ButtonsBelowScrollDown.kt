package com.callefen.question.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Causes the referenced object to be placed below the scroll down button, centred horizontally
 * within the parent.
 */
private class ButtonsBelowScrollDown(private val scrollDown: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With no bottom link, the object sits directly under scroll down rather than centred
        // vertically.
        scope.top.linkTo(scrollDown.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}

package com.callefen.question.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the referenced object between the scroll down button and the parent's bottom, at the
 * parent's end with a 24dp margin.
 */
private class ButtonsRightOfScrollDown(private val scrollDown: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With both top and bottom linked, the object is centred vertically between scroll down
        // and the parent's bottom.
        scope.top.linkTo(scrollDown.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end, margin = 24.dp)
    }
}

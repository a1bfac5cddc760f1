/*
 * ConstraintLayout rules that place an element 20 dp above the given continue button, inset 24 dp
 * from both sides of the parent.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class NameEditAboveContinueConstraints(
    private val continueButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(continueButton.top, margin = 20.dp)
            start.linkTo(parent.start, margin = 24.dp)
            end.linkTo(parent.end, margin = 24.dp)
            // fillToConstraints stretches the width between the start and end links instead of
            // wrapping the content.
            width = Dimension.fillToConstraints
        }
    }
}

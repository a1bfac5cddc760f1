/*
 * Constraint block that places an element 35 dp above the continue button reference and 24 dp in
 * from the parent's start edge.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContinueButtonConstraints(
    private val continueButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(continueButton.top, 35.dp)
            start.linkTo(parent.start, 24.dp)
            // A fixed 100 dp width, not wrap-content, so the element's width does not change with
            // its content.
            width = Dimension.value(100.dp)
        }
    }
}

/*
 * ConstraintLayout rules that place an element 10 dp above the given last-name reference, inset 24
 * dp from both sides of the parent.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class NameEditBelowLastNameConstraints(
    private val lastName: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(lastName.top, margin = 10.dp)
            start.linkTo(parent.start, margin = 24.dp)
            end.linkTo(parent.end, margin = 24.dp)
            // Both horizontal links are set, so fillToConstraints spans the parent's width minus
            // 48 dp in total.
            width = Dimension.fillToConstraints
        }
    }
}

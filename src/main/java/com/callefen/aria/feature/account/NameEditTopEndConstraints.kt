/*
 * ConstraintLayout rules that pin an element to the parent's top-end corner, 12 dp in from the top
 * and end edges.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class NameEditTopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 12.dp)
            end.linkTo(parent.end, margin = 12.dp)
        }
    }
}

/*
 * ConstraintLayout rules that pin an element 40 dp above the parent's bottom, with links 20 dp in
 * from both sides.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class NameEditButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom, margin = 40.dp)
            start.linkTo(parent.start, margin = 20.dp)
            // The width stays wrapped, so the element centers between these two links.
            end.linkTo(parent.end, margin = 20.dp)
        }
    }
}

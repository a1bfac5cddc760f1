/*
 * ConstraintLayout rules that pin an element to the parent's top-start corner, 12 dp below the top
 * and 20 dp from the start.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class NameEditTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 12.dp)
            start.linkTo(parent.start, margin = 20.dp)
        }
    }
}

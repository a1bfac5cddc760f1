/*
 * Constraint block that pins an element to the parent's top-start corner, 12 dp below the top and
 * 20 dp from the start.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 12.dp)
            start.linkTo(parent.start, 20.dp)
        }
    }
}

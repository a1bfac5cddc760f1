/*
 * Constraint block that pins an element to the parent's top-end corner, 12 dp in from both the top
 * and end edges.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 12.dp)
            end.linkTo(parent.end, 12.dp)
        }
    }
}

/*
 * Puts a composable in the parent's top-end corner, inset 12 dp from both the top edge and the end
 * edge.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopEnd : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top, margin = 12.dp)
            end.linkTo(parent.end, margin = 12.dp)
        }
    }
}

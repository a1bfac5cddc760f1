/*
 * Puts a composable in the parent's top-start corner, 12 dp below the top and 20 dp in from the
 * start.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStart : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top, margin = 12.dp)
            start.linkTo(parent.start, margin = 20.dp)
        }
    }
}

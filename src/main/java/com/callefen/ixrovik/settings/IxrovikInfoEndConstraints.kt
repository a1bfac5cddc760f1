/*
 * Pins an element 10dp inside its parent's end edge, vertically centered, usable directly as a
 * constrain block.
 */
package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IxrovikInfoEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.end.linkTo(constraint.parent.end, margin = 10.dp)
        constraint.top.linkTo(constraint.parent.top)
        constraint.bottom.linkTo(constraint.parent.bottom)
    }
}

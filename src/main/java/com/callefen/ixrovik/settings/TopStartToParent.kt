package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top to the parent's top and the start to the parent's start
 */
internal object TopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 15.dp)
        // The start margin is 16.dp, which is wider than the 6.dp end margin in TopEndToParent.
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
    }
}

package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the top to the parent's top and the end to the parent's end
 */
internal object TopEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 15.dp top margin matches TopStartToParent, so both corner items sit at the same
        // height.
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 15.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 6.dp)
    }
}

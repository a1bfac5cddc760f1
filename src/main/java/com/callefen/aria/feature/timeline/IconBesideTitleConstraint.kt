package com.callefen.aria.feature.timeline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconBesideTitleConstraint(
    val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Sits 4dp after title's end, with its top aligned to title's top.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(title.end, 4.dp)
        constrainAs.top.linkTo(title.top)

    }

}

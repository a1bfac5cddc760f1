package com.callefen.aria.feature.timeline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconBesideTitleConstraint(
    val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Sits at the parent's start, with its top aligned to title's top; the title follows it.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(title.top)

    }

}

package com.callefen.aria.feature.timeline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconImageConstraint(
    val iconImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Links only the start edge, to iconImage's start, and leaves the vertical position
     * unconstrained.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(iconImage.start)
    }

}

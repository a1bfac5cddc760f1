package com.callefen.aria.feature.timeline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconImageConstraint(
    val iconImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Links only the start edge, 4dp after iconImage's end, and leaves the vertical position
     * unconstrained.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(iconImage.end, 4.dp)
    }

}

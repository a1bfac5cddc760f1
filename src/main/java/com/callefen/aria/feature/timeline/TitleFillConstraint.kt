/*
 * Constraint lambda that stretches a composable from the title's end to 10dp before the parent's
 * end. Its top aligns with the icon image and its bottom is pinned to the parent.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleFillConstraint(
    val iconImage: ConstrainedLayoutReference,
    val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(iconImage.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(title.end)
        constrainAs.end.linkTo(constrainAs.parent.end, 10.dp)
        // Without fillToConstraints the width wraps its content, and the start and end links would
        // only centre it in the gap.
        constrainAs.width = Dimension.fillToConstraints

    }

}

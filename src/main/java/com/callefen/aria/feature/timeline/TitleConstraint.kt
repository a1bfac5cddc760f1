/*
 * Constraint lambda that places a composable 4dp below the title reference and 4dp from the
 * parent's start, leaving its end and bottom free.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraint(
    val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title.bottom, 4.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 4.dp)

    }

}

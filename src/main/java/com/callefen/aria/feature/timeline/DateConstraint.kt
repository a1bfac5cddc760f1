/*
 * Constraint lambda that places a composable 4dp after the date reference's end and aligns its top
 * with the title's top, leaving its end and bottom free.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DateConstraint(
    val date: ConstrainedLayoutReference,
    val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(date.end, 4.dp)
        constrainAs.top.linkTo(title.top)

    }

}

/*
 * A constraint lambda that pins an element 4dp below the parent's top edge and 20dp after the end
 * of the given icon reference.
 */
package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class IconConstraints(
    private val iconImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 4.dp)
        constrainAs.start.linkTo(iconImage.end, margin = 20.dp)
    }
}

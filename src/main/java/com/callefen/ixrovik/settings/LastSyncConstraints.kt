/*
 * A constraint lambda that puts an element 4dp below the bottom of the lastSync reference and 20dp
 * after the icon's end, so it stacks beneath that element.
 */
package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LastSyncConstraints(
    private val lastSync: ConstrainedLayoutReference,
    private val iconImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(lastSync.bottom, margin = 4.dp)
        constrainAs.start.linkTo(iconImage.end, margin = 20.dp)
    }
}

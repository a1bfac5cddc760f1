package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the top below the [mac] and pins horizontally to the parent's [start][ConstrainScope.start] and [end][ConstrainScope.end]
 */
internal class MacBelowConstraints(private val mac: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Same 5.dp gap and horizontal centering as DeviceImageBelowConstraints, but anchored
        // below mac.
        constrainAs.top.linkTo(mac.bottom, margin = 5.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}

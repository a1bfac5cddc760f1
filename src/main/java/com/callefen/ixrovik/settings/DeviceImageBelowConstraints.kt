package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the top below the [deviceImage] and pins horizontally to the parent's [start][ConstrainScope.start] and [end][ConstrainScope.end]
 */
internal class DeviceImageBelowConstraints(
    private val deviceImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Leaves a 5.dp gap under the device image.
        constrainAs.top.linkTo(deviceImage.bottom, margin = 5.dp)
        // Start and end both link to the parent, which centers the item horizontally at the
        // default bias.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}

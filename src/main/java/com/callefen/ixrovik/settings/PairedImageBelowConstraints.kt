package com.callefen.ixrovik.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the top below the [pairedImage] and pins horizontally to the parent's [start][ConstrainScope.start] and [end][ConstrainScope.end]
 */
internal class PairedImageBelowConstraints(
    private val pairedImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No gap below the image here, unlike the 5.dp used below the device image and mac.
        constrainAs.top.linkTo(pairedImage.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}

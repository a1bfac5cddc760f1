package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centers vertically on the [pairedImage] and places the start after the [pairedImage]'s [end][ConstrainScope.end]
 */
internal class PairedImageStartConstraints(
    private val pairedImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom both link to the image, so this item centers vertically on it whatever
        // its own height.
        constrainAs.top.linkTo(pairedImage.top)
        constrainAs.bottom.linkTo(pairedImage.bottom)
        constrainAs.start.linkTo(pairedImage.end, margin = 4.dp)
    }
}

package com.callefen.ixrovik.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains an element to the space between the "last sync" text and the arrow image, filling the width in between.
 */
internal class IxrovikInfoArrowConstraints(
    private val lastSync: ConstrainedLayoutReference,
    private val arrowImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The start sits 20dp after the last-sync text and the end 10dp before the arrow image, so the
     * element gets whatever width is left between them.
     */
    override fun invoke(arrowConstraint: ConstrainScope) {
        arrowConstraint.start.linkTo(lastSync.end, margin = 20.dp)
        arrowConstraint.end.linkTo(arrowImage.start, margin = 10.dp)
        // Linking both top and bottom to the parent centres the element vertically.
        arrowConstraint.top.linkTo(arrowConstraint.parent.top)
        arrowConstraint.bottom.linkTo(arrowConstraint.parent.bottom)

        // Without this the element keeps its own width and is centred between the two anchors
        // instead of filling the gap.
        arrowConstraint.width = Dimension.fillToConstraints
    }
}

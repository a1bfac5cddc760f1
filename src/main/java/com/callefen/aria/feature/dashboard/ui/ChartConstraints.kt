/*
 * Places a composable right below the given chart and spans it between the parent's start and end
 * edges.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ChartConstraints(
    private val chart: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(chart.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Otherwise the element keeps its content width and sits centered between the start and
        // end links.
        constrainAs.width = Dimension.fillToConstraints
    }
}

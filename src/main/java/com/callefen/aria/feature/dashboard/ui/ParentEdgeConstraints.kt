/*
 * Anchors a composable's top, start and end to the parent's matching edges with no margins, so it
 * sits at the top, centered horizontally.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

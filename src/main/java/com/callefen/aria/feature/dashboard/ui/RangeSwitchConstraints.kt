/*
 * Places a composable directly below the given range switch, with start and end tied to the parent
 * so it stays horizontally centered.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RangeSwitchConstraints(
    private val rangeSwitch: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The range switch must be a reference from the same ConstraintLayout.
            top.linkTo(rangeSwitch.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

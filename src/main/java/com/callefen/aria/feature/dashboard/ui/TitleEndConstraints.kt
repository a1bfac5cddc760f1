/*
 * Keeps a composable 24dp from the parent's end and centers it vertically on the given title by
 * tying its top and bottom to the title's.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleEndConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, 24.dp)
            top.linkTo(title.top)
            bottom.linkTo(title.bottom)
        }
    }
}

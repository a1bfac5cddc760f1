/*
 * Sets a composable 24dp in from the parent's end and aligns it vertically with the given title by
 * linking both its top and its bottom to the title.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleTrailingConstraints(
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

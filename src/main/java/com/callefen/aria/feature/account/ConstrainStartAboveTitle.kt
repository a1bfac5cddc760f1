/*
 * Anchors a composable at the parent's start with a 24 dp inset, with its bottom 40 dp above the
 * top of the given title reference.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartAboveTitle(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            start.linkTo(parent.start, margin = 24.dp)
            bottom.linkTo(title.top, margin = 40.dp)
        }
    }
}

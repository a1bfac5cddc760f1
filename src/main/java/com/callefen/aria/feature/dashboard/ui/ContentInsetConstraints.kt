/*
 * Pins a composable's start 24dp and its top 20dp inside its parent, as a reusable constraint
 * block.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ContentInsetConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 24.dp)
            top.linkTo(parent.top, 20.dp)
        }
    }
}

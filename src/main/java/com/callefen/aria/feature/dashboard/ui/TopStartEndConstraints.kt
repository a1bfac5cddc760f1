/*
 * Ties a composable's top, start and end to the parent with no margins, which places it at the
 * top, centered horizontally.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

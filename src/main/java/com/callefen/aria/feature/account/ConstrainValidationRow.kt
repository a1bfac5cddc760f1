/*
 * Places a composable 20 dp above the given validation row, between the parent's edges with 24 dp
 * insets on each side.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainValidationRow(
    private val validationRow: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(validationRow.top, margin = 20.dp)
            start.linkTo(parent.start, margin = 24.dp)
            end.linkTo(parent.end, margin = 24.dp)
            // The width spans the gap between the two 24 dp links instead of following the
            // content.
            width = Dimension.fillToConstraints
        }
    }
}

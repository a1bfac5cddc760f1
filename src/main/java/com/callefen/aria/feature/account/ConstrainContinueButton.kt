/*
 * Places a composable 25 dp above the given continue button, spanning the parent's width inside 40
 * dp side insets, with its height wrapping its content.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainContinueButton(
    private val continueButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(continueButton.top, margin = 25.dp)
            start.linkTo(parent.start, margin = 40.dp)
            end.linkTo(parent.end, margin = 40.dp)
            height = Dimension.wrapContent
            // The width follows the start and end links, not the content.
            width = Dimension.fillToConstraints
        }
    }
}

/*
 * Anchors a composable 12 dp above the given verification text and 24 dp in from the parent's
 * start, so its vertical position follows only that text.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartBelowVerification(
    private val verificationText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(verificationText.top, margin = 12.dp)
            start.linkTo(parent.start, margin = 24.dp)
        }
    }
}

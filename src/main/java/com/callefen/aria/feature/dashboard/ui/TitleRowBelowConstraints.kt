/*
 * Lays out a composable 10dp below the given title row, spanning the parent's width less 25dp on
 * each side.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleRowBelowConstraints(
    private val titleRow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 25.dp)
            end.linkTo(parent.end, 25.dp)
            top.linkTo(titleRow.bottom, 10.dp)
            // This stretches the width between the start and end anchors. Without it, the content
            // would wrap and be centered between them.
            width = Dimension.fillToConstraints
        }
    }
}

/*
 * Places a ConstraintLayout element 10 dp below the zone title's bottom, with its start where the
 * vertical line ends. Its end and bottom are not constrained here.
 */
package com.callefen.question.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class GetAllQuestionBelowTitleConstraints(
    private val zoneTitle: ConstrainedLayoutReference,
    private val verticalLine: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(
                anchor = zoneTitle.bottom,
                margin = 10.dp
            )
            start.linkTo(verticalLine.end)
        }
    }
}

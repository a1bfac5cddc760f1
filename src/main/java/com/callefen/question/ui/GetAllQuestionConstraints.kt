/*
 * Pins an element 20 dp below the parent's top and makes it span the parent's full width.
 */
package com.callefen.question.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object GetAllQuestionConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(
                anchor = parent.top,
                margin = 20.dp
            )
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Makes the width come from the start and end links rather than from the content.
            width = Dimension.fillToConstraints
        }
    }
}

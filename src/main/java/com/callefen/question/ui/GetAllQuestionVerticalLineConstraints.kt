/*
 * Aligns an element's start with the given vertical line's start and its bottom with the parent's
 * bottom. Its top and end are not constrained here.
 */
package com.callefen.question.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class GetAllQuestionVerticalLineConstraints(
    private val verticalLine: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(verticalLine.start)
            bottom.linkTo(parent.bottom)
        }
    }
}

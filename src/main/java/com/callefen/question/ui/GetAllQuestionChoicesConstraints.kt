/*
 * Makes an element span from the choices list's top down to the parent's bottom, with its start
 * aligned to the zone title's start.
 */
package com.callefen.question.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class GetAllQuestionChoicesConstraints(
    private val choicesList: ConstrainedLayoutReference,
    private val zoneTitle: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(choicesList.top)
            start.linkTo(zoneTitle.start)
            bottom.linkTo(parent.bottom)
            // The height follows the top and bottom links, so the element stretches with the
            // choices list's position instead of wrapping its content.
            height = Dimension.fillToConstraints
        }
    }
}

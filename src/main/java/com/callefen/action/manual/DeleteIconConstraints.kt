/*
 * Constraint block placing a child from the parent's start to the given reference's start, with
 * its width filling that span; vertical placement is left unset.
 */
package com.callefen.action.manual

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class DeleteIconConstraints (private val deleteIcon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(anchor = scope.parent.start)
    scope.end.linkTo(anchor = deleteIcon.start)
    scope.width = Dimension.fillToConstraints
  }
}

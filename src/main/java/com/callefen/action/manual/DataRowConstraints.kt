/*
 * Constraint block for a ConstraintLayout child that sits between the given reference's end and
 * the parent's end and spans the parent's full height.
 */
package com.callefen.action.manual

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class DataRowConstraints (private val dataRow: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(anchor = dataRow.end)
    scope.end.linkTo(anchor = scope.parent.end)
    scope.top.linkTo(anchor = scope.parent.top)
    scope.bottom.linkTo(anchor = scope.parent.bottom)
    scope.width = Dimension.wrapContent
    // fillToConstraints makes the height run exactly from the parent's top to its bottom.
    scope.height = Dimension.fillToConstraints
  }
}

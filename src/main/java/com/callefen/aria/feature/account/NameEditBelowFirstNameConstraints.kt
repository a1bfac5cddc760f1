/*
 * ConstraintLayout rules that place an element 10 dp above the given first-name reference, 24 dp
 * from the parent's start.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class NameEditBelowFirstNameConstraints(
    private val firstName: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Position above the first name field
            bottom.linkTo(firstName.top, margin = 10.dp)
            // There is no end link or width rule, so the element keeps its wrapped width.
            start.linkTo(parent.start, margin = 24.dp)
        }
    }
}

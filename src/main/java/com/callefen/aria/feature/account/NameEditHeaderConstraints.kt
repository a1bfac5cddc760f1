/*
 * ConstraintLayout rules that place an element 12 dp below the parent's top and size its height to
 * its content, with no horizontal link.
 */
package com.callefen.aria.feature.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class NameEditHeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 12.dp)
            height = Dimension.wrapContent
        }
    }
}

/*
 * Constraint block that anchors an element 12 dp below the parent's top and sizes its height to
 * its content; horizontal placement is left unset.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object HeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 12.dp)
            height = Dimension.wrapContent
        }
    }
}

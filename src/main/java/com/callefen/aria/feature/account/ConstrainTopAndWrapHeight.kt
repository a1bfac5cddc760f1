/*
 * Links a composable's top 12 dp below the parent's top and lets its height wrap its content,
 * leaving horizontal placement unset.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainTopAndWrapHeight : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top, margin = 12.dp)
            height = Dimension.wrapContent
        }
    }
}

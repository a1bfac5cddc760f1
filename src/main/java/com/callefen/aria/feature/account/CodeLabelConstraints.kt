/*
 * Constraint block that places an element 25 dp above the given code label reference and 24 dp in
 * from the parent's start edge.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CodeLabelConstraints(
    private val codeLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(codeLabel.top, 25.dp)
            start.linkTo(parent.start, 24.dp)
        }
    }
}

/*
 * Constraint block that places an element 10 dp above the spinner reference and lines up its start
 * edge with the spinner's start, with no margin.
 */
package com.callefen.aria.feature.account

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SpinnerConstraints(
    private val spinner: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(spinner.top, 10.dp)
            start.linkTo(spinner.start)
        }
    }
}

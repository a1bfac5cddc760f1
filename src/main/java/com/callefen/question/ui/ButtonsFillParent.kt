package com.callefen.question.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Causes the referenced object to occupy the full area between the parent bounds. */
private object ButtonsFillParent : (ConstrainScope) -> Unit {
    /**
     * Linking each pair of opposite edges centres the object on both axes.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}

package com.callefen.question.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Anchors the referenced object to the top of its parent. */
private object ButtonsAlignTopB : (ConstrainScope) -> Unit {
    /**
     * Only the top edge is constrained; horizontal placement is set elsewhere.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}

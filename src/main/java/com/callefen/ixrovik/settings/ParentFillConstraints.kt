/*
 * A constraint lambda that anchors an element to the parent's top, bottom and start. Its height is
 * set to fillToConstraints, so it stretches between those top and bottom links.
 */
package com.callefen.ixrovik.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ParentFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.height = Dimension.fillToConstraints
    }
}

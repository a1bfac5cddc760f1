package com.callefen.question.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** The dot fills the box it is given. */
internal fun ConstrainScope.dotConstraints() {
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}

/**
 * The value is centred on the dot; at the top of the range it hangs from the dot's bottom
 * instead, so the lift below keeps it on the dot rather than past the end of the track.
 */
internal fun ConstrainScope.valueConstraints(isMax: Boolean, dot: ConstrainedLayoutReference) {
    start.linkTo(dot.start)
    end.linkTo(dot.end)
    if (isMax) {
        top.linkTo(dot.bottom)
    } else {
        top.linkTo(dot.top)
        bottom.linkTo(dot.bottom)
    }
}

/** Lifts the value by one dot height, 52dp, as LabelPart does. */
internal val valueGraphicsBlock: GraphicsLayerScope.() -> Unit = {
    translationY = -(52.dp.toPx())
}

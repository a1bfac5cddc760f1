/*
 * Pins an element to the parent's top-end corner, inset 12 dp from both the top and end edges.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Holds no state, so one shared instance serves every layout pass.
 */
internal object ConsentContentEndConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            top.linkTo(
                anchor = parent.top,
                margin = 12.dp
            )
            end.linkTo(
                anchor = parent.end,
                margin = 12.dp
            )
        }
    }
}

/*
 * Places an element at the parent's top-start corner, 12 dp below the top and 20 dp in from the
 * start edge.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * No end or bottom link is made, so its size comes from its own content and modifiers.
 */
internal object ConsentContentHeaderConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            top.linkTo(
                anchor = parent.top,
                margin = 12.dp
            )
            start.linkTo(
                anchor = parent.start,
                margin = 20.dp
            )
        }
    }
}

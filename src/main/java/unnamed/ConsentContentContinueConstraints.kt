/*
 * Centres an element horizontally in the parent and pins its bottom 20 dp above the continue
 * button, with height wrapping its content.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConsentContentContinueConstraints(
    private val continueButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(
                anchor = continueButton.top,
                margin = 20.dp
            )
            // Only the bottom is linked vertically, so with wrapContent the element's top edge
            // moves up as its content grows.
            height = Dimension.wrapContent
        }
    }
}

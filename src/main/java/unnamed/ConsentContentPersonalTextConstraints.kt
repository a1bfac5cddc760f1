/*
 * Centres an element horizontally in the parent and stacks it 6 dp above personalText, with height
 * wrapping its content so it grows upward from that anchor.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConsentContentPersonalTextConstraints(
    private val personalText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(
                anchor = personalText.top,
                margin = 6.dp
            )
            // Only the bottom is linked vertically, so the element's top edge depends on its
            // content height.
            height = Dimension.wrapContent
        }
    }
}

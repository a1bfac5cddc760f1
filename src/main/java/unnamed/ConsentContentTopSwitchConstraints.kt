/*
 * Fills the band between topBar and switchBox: the element starts 8 dp below topBar, ends 8 dp
 * above switchBox, and sits 24 dp in from each side of the parent.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConsentContentTopSwitchConstraints(
    private val topBar: ConstrainedLayoutReference,
    private val switchBox: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            // Width is left at its default, so the two 24 dp insets bound the element and centre
            // it horizontally.
            start.linkTo(
                anchor = parent.start,
                margin = 24.dp
            )
            end.linkTo(
                anchor = parent.end,
                margin = 24.dp
            )
            top.linkTo(
                anchor = topBar.bottom,
                margin = 8.dp
            )
            bottom.linkTo(
                anchor = switchBox.top,
                margin = 8.dp
            )
            // fillToConstraints makes the height equal the gap left after both 8 dp margins, e.g.
            // a 500 dp gap gives 484 dp.
            height = Dimension.fillToConstraints
        }
    }
}

/*
 * Places an element 24 dp in from the parent's end and aligns it vertically with personalText by
 * linking to both that element's top and bottom.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConsentContentPersonalTextBoundsConstraints(
    private val personalText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            end.linkTo(
                anchor = parent.end,
                margin = 24.dp
            )
            // With both vertical links on personalText, a shorter element is centred on it
            // vertically.
            top.linkTo(
                anchor = personalText.top
            )
            bottom.linkTo(
                anchor = personalText.bottom
            )
        }
    }
}

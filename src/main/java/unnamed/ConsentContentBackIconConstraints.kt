/*
 * Constrains an element to sit beside the referenced back icon, 8 dp after the icon's end edge.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConsentContentBackIconConstraints(
    private val backIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            // Linking both top and bottom to the icon's edges centres this element vertically on
            // the icon.
            top.linkTo(backIcon.top)
            bottom.linkTo(backIcon.bottom)
            start.linkTo(
                anchor = backIcon.end,
                margin = 8.dp
            )
        }
    }
}

/*
 * Lays out an element above divider2 and before personalSwitch: its bottom sits 6 dp above
 * divider2, its start 24 dp in from the parent, and its end 16 dp before the switch.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConsentContentPersonalSwitchConstraints(
    private val divider2: ConstrainedLayoutReference,
    private val personalSwitch: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            bottom.linkTo(
                anchor = divider2.top,
                margin = 6.dp
            )
            start.linkTo(
                anchor = parent.start,
                margin = 24.dp
            )
            end.linkTo(
                anchor = personalSwitch.start,
                margin = 16.dp
            )
            // fillToConstraints makes the width span the whole gap between the 24 dp start inset
            // and the 16 dp switch margin, keeping the element between the parent start and the
            // switch.
            width = Dimension.fillToConstraints
        }
    }
}

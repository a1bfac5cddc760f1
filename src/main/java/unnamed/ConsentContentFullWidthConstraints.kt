/*
 * Anchors an element to the parent's bottom edge and links both horizontal sides to the parent
 * with no margins.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

internal object ConsentContentFullWidthConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            // No width is set here, so these links centre the element unless its own size fills
            // the parent.
            start.linkTo(
                anchor = parent.start
            )
            end.linkTo(
                anchor = parent.end
            )
            bottom.linkTo(
                anchor = parent.bottom
            )
        }
    }
}

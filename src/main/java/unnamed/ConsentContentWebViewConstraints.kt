/*
 * Places an element 12 dp below the parent's top and links its bottom to the webView's top, so it
 * sits above the web view.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConsentContentWebViewConstraints(
    private val webView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintLayoutScope: ConstrainScope) {

        with(constraintLayoutScope) {

            top.linkTo(
                anchor = parent.top,
                margin = 12.dp
            )
            bottom.linkTo(
                anchor = webView.top
            )
            // With wrapContent height and both vertical links set, the element is centred in that
            // gap rather than stretched to fill it.
            height = Dimension.wrapContent
        }
    }
}

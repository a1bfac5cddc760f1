/*
 * Draws a full-width top bar with a white back arrow at the top left and a title centred across
 * the width. Tapping the arrow calls action. The title is a string resource id that stringResource
 * resolves to text on each composition.
 */
package com.callefen.common.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun PrimaryAppBar(
    @StringRes title: Int,
    action: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Each reference names one child, and the constrainAs blocks link the children to the
        // parent through these references.
        val (backView, titleView, topBarDivider) = createRefs()

        IconButton(
            onClick = { action() },
            modifier = Modifier
                .constrainAs(backView) {
                    // These margins place the button 8dp from the top and 8dp from the start edge
                    // of the bar.
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                }
        ) {
            // The null contentDescription gives the arrow no spoken label.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = Color.White
            )
        }

        Text(
            text = stringResource(id = title),
            modifier = Modifier
                .constrainAs(titleView) {
                    // The title sits 16dp below the top, and because its start and end are both
                    // linked to the parent, it is centred horizontally.
                    top.linkTo(parent.top, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(topBarDivider.top)
                },
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typography.textBold18
        )
    }
}

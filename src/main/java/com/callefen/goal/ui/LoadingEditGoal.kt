/*
 * Draws a loading skeleton for the goal editing screen: a flag icon, two text lines and a button,
 * stacked in a ConstraintLayout, each shown as a shimmer block. Every element applies a shimmer
 * background before alpha(0f). The shimmer therefore draws at full opacity, while the real icon,
 * text and button content drawn after it stays invisible and only gives each block its size.
 */
package com.callefen.goal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.shimmer.shimmerAnimation

@Composable
fun LoadingEditGoal() {
    // fillMaxHeight lets the button's bottom constraint reach the bottom of the screen, while the
    // other elements stack down from the top.
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .fillMaxHeight()
    ) {
        val (spacer, flagIcon, textTitle, textSubtitle, button) = createRefs()
        // The Spacer has no size of its own; its 20dp padding on each side makes it 40dp tall,
        // which pushes the flag icon down from the top.
        Spacer(
            modifier = Modifier
                .padding(20.dp)
                .constrainAs(spacer) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
        )
        // clip(CircleShape) comes before the background, so the shimmer fills a circle, and the
        // outer 20dp padding stays outside the shimmer.
        Image(
            painter = painterResource(com.callefen.common.ui.R.drawable.ic_icon_flag),
            contentDescription = stringResource(id = com.callefen.translation.R.string.flag),
            modifier = Modifier
                .padding(20.dp)
                .clip(CircleShape)
                .background(shimmerAnimation())
                .alpha(0f)
                .constrainAs(flagIcon) {
                    // Linking both start and end to the parent centres the block horizontally; the
                    // texts and button do the same.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(spacer.bottom)
                }
        )
        Text(
            text = stringResource(id = com.callefen.translation.R.string.my_goal_is),
            modifier = Modifier
                .background(shimmerAnimation())
                .alpha(0f)
                .constrainAs(textTitle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(flagIcon.bottom)
                },
            color = AppTheme.colors.colorBlack,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textNormal16
        )
        // Reuses the title string only to give this shimmer line a text-sized height; padding
        // before background leaves a 10dp gap above the block.
        Text(
            text = stringResource(id = com.callefen.translation.R.string.my_goal_is),
            modifier = Modifier
                .padding(
                    top = 10.dp
                )
                .background(shimmerAnimation())
                .alpha(0f)
                .constrainAs(textSubtitle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(textTitle.bottom)
                },
            color = AppTheme.colors.colorBlack,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textNormal16
        )
        // fillMaxWidth followed by 32dp start and end padding makes the shimmer bar the full width
        // minus 64dp; the empty onClick leaves the placeholder without an action.
        PrimaryButton(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 32.dp,
                    end = 32.dp,
                    bottom = 10.dp
                )
                .background(shimmerAnimation())
                .alpha(0f)
                .constrainAs(button) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // With the parent filling the height, this anchors the bar to the screen
                    // bottom, and the bottom padding keeps the shimmer 10dp above that edge.
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // Empty text still gives the button content the textBold16 style's line height.
            Text(
                text = "",
                style = AppTheme.typography.textBold16,
                color = AppTheme.colors.colorBlack
            )
        }
    }
}

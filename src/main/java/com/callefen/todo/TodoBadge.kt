/*
 * Draws a 48 dp circular badge whose drawable and content description come from
 * iconDescriptionFor. While loading, the icon stays in the layout but is painted fully transparent
 * over a shimmer-filled circle. The placeholder therefore keeps the badge's size and position. The
 * preview stacks a loaded and a loading badge for the same icon name.
 */
package com.callefen.todo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.NuvoTheme
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.todo.model.iconDescriptionFor

/**
 * Composable for showing a badge icon based on the [iconStr].
 */
@Composable
fun TodoBadge(
    modifier: Modifier,
    showLoading: Boolean,
    iconStr: String?,
) {
    // The destructuring expects iconDescriptionFor to return the drawable id first and the string
    // resource id second.
    val (icon, description) = iconDescriptionFor(iconStr)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        val iconPainter = painterResource(icon)
        // Modifier order matters here. The clip comes before the shimmer background, so the
        // shimmer is drawn as a circle. The alpha comes after the background, so only the icon is
        // hidden while the shimmer stays visible.
        Image(
            painter = iconPainter,
            contentDescription = stringResource(description),
            modifier = Modifier
                .testTag("icon")
                .size(48.dp)
                .clip(CircleShape)
                .then(if (showLoading) Modifier.background(shimmerAnimation()) else Modifier)
                .alpha(if (showLoading) 0.0f else 1.0f),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TodoBadgePreview() {
    NuvoTheme {
        Column(verticalArrangement = Arrangement.spacedBy(space = 20.dp)) {
            TodoBadge(
                modifier = Modifier,
                showLoading = false,
                iconStr = "flight",
            )
            // This repeats the first badge with loading on, so the shimmer placeholder can be
            // compared with the loaded icon.
            TodoBadge(
                modifier = Modifier,
                showLoading = true,
                iconStr = "flight",
            )
        }
    }
}

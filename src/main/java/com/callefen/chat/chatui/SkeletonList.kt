/*
 * Draws a loading placeholder: SkeletonList fills a box with a background colour and passes a
 * moving gradient brush from ShimmerEffect into SkeletonItem, which paints four rounded bars with
 * it. Because ShimmerEffect rebuilds the brush on every animation frame, all bars show the same
 * sweeping highlight at once.
 */
package com.callefen.chat.chatui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun SkeletonItem(
    brush: Brush
) {
    // The column aligns children to the start, so the first two bars sit at the left. The last two
    // override this with their own align(Alignment.End).
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // All four bars share the one brush passed in, so the highlight sits at the same x offset
        // on each of them.
        Box(
            modifier = Modifier
                .width(70.dp)
                .height(14.dp)
                .background(
                    brush,
                    RoundedCornerShape(18.dp)
                )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .width(224.dp)
                .height(32.dp)
                .background(
                    brush,
                    RoundedCornerShape(18.dp)
                )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .align(Alignment.End)
                .width(70.dp)
                .height(14.dp)
                .background(
                    brush,
                    RoundedCornerShape(18.dp)
                )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .align(Alignment.End)
                .width(224.dp)
                .height(32.dp)
                .background(
                    brush,
                    RoundedCornerShape(18.dp)
                )
        )
    }
}


@Composable
fun ShimmerEffect(content: @Composable (brush: Brush) -> Unit) {
    // The middle stop is more transparent than the two ends, so the centre of the gradient shows
    // as a lighter band between denser edges.
    val gradientColors = listOf(
        ChatTheme.colors.skeletonBackground.copy(alpha = 0.9f),
        ChatTheme.colors.skeletonBackground.copy(alpha = 0.3f),
        ChatTheme.colors.skeletonBackground.copy(alpha = 0.9f),
    )
    val transition = rememberInfiniteTransition("")
    // Runs linearly from 0 to 1000 over 1200 ms, then jumps back to 0 because of Restart, instead
    // of sweeping back.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200, easing = LinearEasing
            ), repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // The gradient spans 200 px along x from the animated value. At 500 it runs from x=500 to
    // x=700. Outside that span the default clamp mode repeats the 0.9-alpha edge colour.
    val brush = Brush.linearGradient(
        gradientColors, start = Offset(translateAnim.value, 0f),
        end = Offset(translateAnim.value + 200f, 0f)
    )
    // Reading translateAnim.value above makes this function recompose every frame, which rebuilds
    // the brush handed to content.
    content(brush)
}

@Composable
fun SkeletonList(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(getColor(ChatColor.bg)),
        contentAlignment = Alignment.TopStart
    ) {
        // Only one SkeletonItem is drawn here, not a repeated list of items.
        ShimmerEffect {
            SkeletonItem(it)
        }
    }
}

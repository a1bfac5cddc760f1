/*
 * Builds a moving gradient brush used to paint shimmer placeholders. An infinite transition drives
 * the gradient's end point, and the theme supplies the colours.
 */
package com.callefen.common.ui.shimmer

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

import com.callefen.common.ui.AppTheme

@Composable
fun shimmerAnimation(): Brush {
    val transition = rememberInfiniteTransition()
    // The value runs from 0 to 1000 in 1200 ms, then reverses back. The gradient end therefore
    // sweeps along the x = y diagonal while the start stays at (10, 10).
    val translateAnimation = transition.animateFloat(initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(delayMillis = 0, durationMillis = 1200, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    val shimmerColors = AppTheme.colors.shimmerColors

    // Reading the animated value here makes the caller recompose every frame, so a fresh brush is
    // returned each time.
    return Brush.linearGradient(
        colors = shimmerColors, start = Offset(10f, 10f),
        end = Offset(translateAnimation.value, translateAnimation.value)
    )
}

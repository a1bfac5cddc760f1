/*
 * Plays a generic success Lottie animation at 175dp, centred in a box that fills the available
 * space, then notifies the caller through onAnimationComplete. The composition is loaded from a
 * raw resource. A separate progress state driven from the same composition decides when the
 * callback fires.
 */
package com.callefen.reward.action.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun Success(
    onAnimationComplete: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Loading runs asynchronously, so composition is null at first and LottieAnimation draws
        // nothing until it arrives.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(com.callefen.home.R.raw.anim_generic_success),
        )
        // This progress is read only for the completion check below; it is not passed to
        // LottieAnimation, which animates the composition on its own.
        val progress by animateLottieCompositionAsState(
            composition = composition,
        )
        LottieAnimation(
            modifier = Modifier.size(175.dp),
            composition = composition,
        )
        // Progress stays below 1f while the composition loads. The callback is invoked from an
        // effect, so it runs once even if this recomposes while progress remains 1f.
        if (progress == 1f) {
            LaunchedEffect(Unit) {
                onAnimationComplete()
            }
        }
    }
}

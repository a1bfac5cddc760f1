package com.callefen.ixrovik.setup.success

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.callefen.ixrovik.R

@Composable
fun SuccessScreen(viewModel: SuccessScreenViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center) {

        // Composition stays null until the raw resource loads, and progress holds at 0 until then.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_generic_success))
        val progress by animateLottieCompositionAsState(composition)

        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .size(275.dp)
        )

        // Progress reaches 1f only after the animation has played through, so completion waits for
        // the animation to finish. This check runs on every recomposition while progress stays at
        // 1f, but the effect calls complete only once.
        if (progress == 1f) {
            LaunchedEffect(Unit) {
                viewModel.complete()
            }
        }
    }
}

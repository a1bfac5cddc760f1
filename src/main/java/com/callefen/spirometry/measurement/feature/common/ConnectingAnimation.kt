/*
 * Shows a Lottie animation from a raw resource, 240 dp and centered in a full-width box; animate
 * only decides whether it loops or plays once.
 */
package com.callefen.spirometry.measurement.feature.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.spirometry.measurement.R

@Composable
fun ConnectingAnimation(animate: Boolean = true) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // Loaded once and remembered across recompositions.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.anim_spirometer_connecting)
        )
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(240.dp)
                .align(Alignment.Center),
            iterations = if (animate) {
                // Int.MAX_VALUE iterations keeps it repeating for as long as it is on screen.
                Int.MAX_VALUE
            } else {
                1
            }
        )
    }
}

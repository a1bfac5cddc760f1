package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

// Fade the old content out quickly while the new content fades in after a short delay
private val MeterContentTransform: AnimatedContentTransitionScope<String>.() -> ContentTransform = {
    fadeIn(
        animationSpec = tween(
            durationMillis = 120,
            delayMillis = 60,
        )
    ) togetherWith fadeOut(
        animationSpec = tween(
            durationMillis = 60,
            delayMillis = 0,
        )
    )
}

/*
 * Animates the scroll position back by marginSize pixels and suspends until the animation ends.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.ScrollState

suspend fun scrollIndicatorUp(scrollState: ScrollState, marginSize: Int) =
    scrollState.animateScrollTo(scrollState.value - marginSize)

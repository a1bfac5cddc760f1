/*
 * Animates the scroll position forward by marginSize pixels and suspends until the animation ends.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.ScrollState

suspend fun scrollIndicatorDown(scrollState: ScrollState, marginSize: Int) =
    scrollState.animateScrollTo(scrollState.value + marginSize)

package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Fling that comes to rest with one item snapped into place, page by page.
 */
@Composable
fun rememberPagerSnapBehavior(lazyListState: LazyListState): FlingBehavior =
    rememberSnapFlingBehavior(lazyListState)

/**
 * Converts a sp size to dp with the current density and font scale.
 */
@Composable
fun TextUnit.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

/*
 * Computes Dp offsets for placing a 38 dp ball inside a meter, with random jitter of -4 to 4 dp.
 * Heights subtract the ball size plus an 8 dp top gap so the ball stays inside the meter.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import kotlin.ranges.random

object BallHeightCalculator {
    private val ballSize = 38.dp
    val distanceTopOfBallToTopOfMeter = 8.dp
    private val heightAdjustment = ballSize + distanceTopOfBallToTopOfMeter

    fun percentOfMaxHeight(maxHeight: Dp, percentage: Float): Dp {
        val height = maxHeight - heightAdjustment
        // Offset from the top: percentage 0 gives the full usable height and 1 gives 0. For
        // example, maxHeight 246 dp leaves 200 dp usable, and 0.25 gives 150 dp.
        return (height - (height / 1f) * percentage).coerceAtLeast(0.dp)
    }

    fun maxHeight(maxHeight: Dp): Dp {
        return maxHeight - heightAdjustment
    }

    fun randomYOffsetAtCurrentHeight(maxHeight: Dp, percent: Float): Dp {
        return (percentOfMaxHeight(
            maxHeight,
            percent,
        ) + (-4..4).random().dp).coerceIn(0.dp, maxHeight)
    }

    fun randomYOffsetAtBottom(maxHeight: Dp): Dp {
        return maxHeight(maxHeight) + (-4..4).random().dp
    }

    fun randomXOffset(maxWidth: Dp): Dp {
        // Random offset from center of the meter
        val randomOffset = (-4..4).random().dp

        return ((maxWidth - ballSize - 8.dp) / 2) + randomOffset
    }
}

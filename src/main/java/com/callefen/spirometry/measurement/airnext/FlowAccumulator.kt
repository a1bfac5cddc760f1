/*
 * Adds up flow samples into a running total and reports that total as a fraction of maxFVC through
 * the update callback. Each nonzero sample is scaled by speedFactor and its duration, then slowed
 * near the ends of the range. It is dropped entirely if it would leave minPercent..maxPercent.
 * update fires on every updateEvery-th nonzero sample, or on demand through updateWithCurrent.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.spirometry.measurement.feature.graph.GraphMath

class FlowAccumulator(
    private val maxFVC: Float = 0f,
    var totalFlow: Float = 0f,
    private val updateEvery: Int = 10,
    private val maxPercent: Float = 1f,
    private val minPercent: Float = -1f,
    val update: suspend (percentGraphScale: Float) -> Unit = {}
) {
    // Captured at construction, so reset returns to the starting total rather than zero, and
    // leaves displayCounter and speedFactor unchanged.
    private val initialTotalFlow = totalFlow

    private var displayCounter = 0

    var speedFactor = 1f

    private val maxInterp = GraphMath.createLerper(0.7f, 1f, 1f, 0.01f)
    private val minInterp = GraphMath.createLerper(0.3f, 0f, 1f, 0.01f)

    suspend fun updateWithCurrent() {
        update(calcPercentProgress(totalFlow))
    }

    fun resetSpeedFactor() {
        speedFactor = 1f
    }

    fun reset() {
        totalFlow = initialTotalFlow
    }

    suspend fun accumulateFlow(data: List<Float>, milliseconds: Int) {
        for (volumePerSecond in data) {

            accumulateFlow(volumePerSecond, milliseconds)
        }
    }

    suspend fun accumulateFlow(volumePerSecond: Float, milliseconds: Int) {
        // Zero samples are skipped, so they neither change the total nor advance the update
        // cadence.
        if (volumePerSecond != 0f) {
            // Turns a rate into an amount for the interval: 2 per second over 50 ms at speedFactor
            // 1 gives 0.1 before throttling.
            val percentProgress = calculatePercentAndUpdate(speedFactor * volumePerSecond * (milliseconds / 1000f))
            displayCounter++
            if (displayCounter % updateEvery == 0) {
                update(percentProgress)
            }
        }
    }

    fun calculatePercentOfCurrent() = calcPercentProgress(totalFlow)

    private fun calculatePercentAndUpdate(adjustment: Float): Float {
        val adjustedAdjustment = keepInRange(throttleAdjustment(adjustment))
        totalFlow += adjustedAdjustment
        return calcPercentProgress(totalFlow)
    }

    /**
     * Slows the adjustment as the progress approaches the top or the bottom of the range.
     */
    private fun throttleAdjustment(adjustment: Float): Float {
        val newPercent = calcPercentProgress(totalFlow + adjustment)
        // Positive steps are slowed only above 0.7, and negative steps only below 0.3.
        val isDown = adjustment > 0
        return if (newPercent > 0.7f && isDown) {
            adjustment * maxInterp(newPercent)
        } else if (newPercent < 0.3f && !isDown) {
            adjustment * minInterp(newPercent)
        } else {
            adjustment
        }
    }

    private fun keepInRange(adjustmentLiters: Float): Float {
        val newPercent = calcPercentProgress(totalFlow + adjustmentLiters)
        // Rejects the whole step instead of clamping it: with maxFVC 4 and totalFlow 3.9, a step
        // of 0.2 gives 1.025, which is above maxPercent 1, so nothing is added.
        return if (newPercent in minPercent..maxPercent) adjustmentLiters else 0f
    }

    private fun calcPercentProgress(flow: Float) = flow / maxFVC
}

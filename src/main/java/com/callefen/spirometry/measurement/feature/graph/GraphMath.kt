package com.callefen.spirometry.measurement.feature.graph

import kotlin.math.roundToInt

object GraphMath {

    /**
     * Converts device flow samples into flow-volume points (X: accumulated volume in ml, Y: flow scaled by 1000)
     */
    public fun deviceFlowToFlowVolumePoints(iterable: Iterable<Float>, currentVolume: Int = 0): MutableList<GraphPoint> {
        // each sample covers 0.01 s (10 ms)
        var totalVolumeMilliliter: Float = currentVolume.toFloat()
        return iterable
                .map { it.times(1000) }
                .map { milliLiter ->
                    val deltaVolumeMilliliter = milliLiter * 0.01.toFloat()
                    totalVolumeMilliliter += deltaVolumeMilliliter
                    // The running total stays unrounded so rounding error does not build up; only
                    // the emitted point is rounded.
                    GraphPoint(totalVolumeMilliliter.roundToInt(), milliLiter.roundToInt())
                }
                .toMutableList()
    }

    public fun deviceFlowToVolumeTimePoints(iterable: Iterable<Float>, currentVolume: Int, currentTime: Int): MutableList<GraphPoint> {
        var totalVolume: Float = currentVolume.toFloat()
        return iterable
                .mapIndexed { index, f ->
                    val deltaVolumeMilliliter = f * 1000 * 0.01.toFloat()
                    totalVolume = totalVolume + deltaVolumeMilliliter
                    // X is in ms from currentTime, e.g. index 2 lands at currentTime + 20.
                    GraphPoint(currentTime + (index * 10), totalVolume.roundToInt())
                }
                .toMutableList()
    }

    /**
     * Returns a function that converts input [T] (of type Number) value to [Float] output (inclusive min and max)
     */
    internal fun <T : Number> createLerper(minInput: T, maxInput: T, minOutput: Float, maxOutput: Float): (input: T) -> Float {
        // minInput must differ from maxInput, or every output divides by zero.
        val inputRange = maxInput.toFloat() - minInput.toFloat()
        return { input: T ->
            val t = (input.toFloat() - minInput.toFloat()) / inputRange
            // Not clamped: mapping 0..10 onto 0..100 sends 5 to 50 and 15 to 150.
            minOutput * (1 - t) + maxOutput * t // lerp
        }
    }
}

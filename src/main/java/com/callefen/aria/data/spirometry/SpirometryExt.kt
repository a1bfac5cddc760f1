package com.callefen.aria.data.spirometry

import android.bluetooth.BluetoothAdapter
import kotlin.math.ceil
import kotlin.math.max

/**
 * Extend functions for calculate spirograph data
 */
object SpirometryExt {

    /**
     * This function maps all values from a list of flow curve samples into a list of volume curve.
     *
     * @param flowCurve List of flow samples
     * @return List of volume in Liters
     */
    fun toVolume(flowCurve: List<Float>, volumeMultiplier: Float): List<Float> {
        // Running sum of flow, scaled; flow [1, 2, 3] with multiplier 0.01 gives [0.01, 0.03,
        // 0.06]. The output is the same length as the input, and empty input gives an empty list.
        val volume = mutableListOf<Float>()
        var sum = 0f
        flowCurve.forEach { sample ->
            sum += sample
            volume.add(sum * volumeMultiplier)
        }

        return volume
    }

    /**
     * This function looks for the last volume in a list of volumes.
     */
    fun toFVC(volumeCurve: List<Float>): Float {
        var result = 0f
        if (volumeCurve.isNotEmpty()) {
            // Only the last volume counts, and an empty curve gives 0. Below 0.5 it is scaled by
            // 1.915; strictly between 0.5 and 2.0 by 0.9415, so 1.0 becomes 0.9415. Exactly 0.5,
            // or 2.0 and above, pass unchanged.
            result = volumeCurve[volumeCurve.size - 1].let {
                if (it < 0.5f) {
                    it.times(1.915f)
                } else {
                    if (it > 0.5f && it < 2.0f) {
                        it * 0.9415f
                    } else {
                        it
                    }
                }
            }
        }

        return result
    }

    /**
     * This functions looks for the highest of all the flow values
     */
    fun toPEF(flow: List<Float>): Float {
        // An empty list gives 0.
        return flow.maxOrNull() ?: 0f
    }

    fun toFEV1(flowCurve: List<Float>, volumeCurve: List<Float>, frequencyWindow: Int) : Float {
        val len = volumeCurve.size
        var accFlow = 0f
        var maxFlow = 0f
        var time2MaxFlow = 0

        //finds the PEF event
        val accumulatedFlow:List<Float> = flowCurve.mapIndexed { index, flow ->
            if (maxFlow < flow) {
                maxFlow = flow
                time2MaxFlow = index
            }
            accFlow+=flow
            accFlow
        }

        // Offset in samples is accumulated flow at the peak divided by peak flow; a peak of 4 at
        // index 3 with 6 accumulated gives 1.5, so the extrapolated start is 1.5.
        if (accumulatedFlow.isEmpty()) return 0f
        val offSet = accumulatedFlow[time2MaxFlow] / maxFlow
        val backExtrapolatedSample = time2MaxFlow - offSet //samples processed back

        // FEV1 is read frequencyWindow samples after the extrapolated start, rounded up; with
        // start 1.5 and window 100 that is index 102. A shorter curve leaves 0.
        val newIndex = ceil(backExtrapolatedSample + frequencyWindow).toInt()
        val remainder = ceil(backExtrapolatedSample).toInt()

        var result = 0f
        if(len > newIndex) {
            result = volumeCurve[newIndex]
        }

        //Last volume, used for the extrapolation test and the correction factor
        val normVal:Float = if(len > 0) volumeCurve[len -1] else 0f

        //A simple wrong extrapolation test
        val expectedFVC = max(.05f * normVal, .15f)
        // Any start in (-2, -1] rounds up to -1. The threshold is max(5% of last volume, 0.15), so
        // a last volume of 4 gives 0.2.
        if(-1 == remainder || volumeCurve[remainder] > expectedFVC) {
            //Extrapolation went completely wrong, so no FEV1 is returned.
            result = 0f
        }

        // Same bands as toFVC with different factors, keyed on the last volume, not on FEV1.
        result = when {
            normVal < .5f -> result.times(1.23f)
            normVal > 0.5f && normVal < 2.0f -> result * 0.85f
            else -> result
        }

        return result
    }

    /**
     * An empty string is rejected without calling the adapter. The value is uppercased because
     * checkBluetoothAddress accepts only uppercase hex digits.
     */
    val String.isMacValid: Boolean
        get() = if(isNotEmpty()) BluetoothAdapter.checkBluetoothAddress(
            uppercase()) else false
}

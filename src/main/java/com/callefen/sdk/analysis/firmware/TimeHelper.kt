package com.callefen.sdk.analysis.firmware

import com.callefen.sdk.analysis.internal.get_backextrapolated_start_index
import com.callefen.sdk.analysis.internal.get_backextrapolated_start_time_in_s
import com.callefen.sdk.analysis.internal.get_peak_flow_and_peak_flow_index
import com.callefen.sdk.analysis.internal.get_volume_array
import com.callefen.sdk.analysis.internal.models.enums.FlowArrayType
import com.callefen.sdk.analysis.internal.utilities.cumSum
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import kotlin.math.absoluteValue

/**
 * This class helps at calculating various spirometry time information.
 * */
object TimeHelper {
    /**
     * Calculates the common bas time array and a volume array from the measured flow array data.
     * */
    @Throws(NumericsException::class)
    fun calculateVtArray(
        flowArray: List<Double>,
        samplingSize: Double = 0.01,
    ): Pair<List<Double>, List<Double>> {
        // Peak flow and its index feed the exhale back-extrapolation. The start time in seconds
        // found there becomes zero on the returned time axis.
        val (peakFlow, peakIndex) = get_peak_flow_and_peak_flow_index(flowArray)
        val volume = get_volume_array(flowArray, samplingSize)
        val startTime = get_backextrapolated_start_time_in_s(
            get_backextrapolated_start_index(
                flowArray,
                samplingSize,
                FlowArrayType.EXHALE,
                peakFlow,
                peakIndex,
                volume
            ),
            samplingSize,
        )

        // Volume comes from rectangle integration: flow [1, 2, 3] with samplingSize 0.01 gives
        // [0.01, 0.03, 0.06]. `volume` above only feeds the start estimate.
        val ts = flow(flowArray, samplingSize)
        // Samples before the extrapolated start get negative times. With startTime 0.05, index 2
        // gives -0.03.
        val time = ts.mapIndexed { index, _ -> (index * samplingSize) - startTime }
        time[time.size - 1]

        // Both lists are rounded to 6 decimals.
        val roundedVolume = ts.map { it.round(6) }
        val roundedTime = time.map { it.round(6) }
        return roundedTime to roundedVolume
    }

    private fun flow(flowArray: List<Double>, samplingSize: Double): List<Double> =
        flowArray.cumSum().map { it * samplingSize }

    data class BetterVtResult(
        val baseTimeArray: List<Double>,
        val volumeArray: List<Double>,
        val usedRaw: Boolean,
    )

    /**
     * Chooses the raw or the processed `time` and `volume` lists, whichever sample count fits the measured `time` better.
     * */
    @Throws(NumericsException::class)
    fun chooseBetterVtArray(
        time: Int,
        raw: List<Double>,
        processed: List<Double>,
        processedTime: List<Double>,
        processedVolume: List<Double>,
        measurementSize: Int = 10,
    ): BetterVtResult {
        /**
         * Compares each sample count times measurementSize with `time`, and a tie picks raw. For
         * example, time 6000 with 590 raw samples is off by 100, and 620 processed samples are off
         * by 200, so raw wins.
         */
        return if ((time - raw.size * measurementSize).absoluteValue <= (time - processed.size * measurementSize).absoluteValue) {
            // Raw is recomputed with the default 0.01 s sampling, then cut to time /
            // measurementSize entries.
            val rawValues = calculateVtArray(raw)
            BetterVtResult(
                baseTimeArray = rawValues.first.take(time / measurementSize),
                volumeArray = rawValues.second.take(time / measurementSize),
                usedRaw = true
            )
        } else {
            BetterVtResult(
                baseTimeArray = processedTime,
                volumeArray = processedVolume,
                usedRaw = false
            )
        }
    }

    /**
     * Calculates the spirometry time from the received data.
     *
     * @param data The flow data of the spirometry curve
     * @return The FET multiplied by 10, or -1 if the calculation fails
     */
    fun calculateTime(data: Array<Float>): Int = calculateTime(data.map { it.toDouble() }.toTypedArray())

    /**
     * Calculates the spirometry time from the received data.
     *
     * @param data The flow data of the spirometry curve
     * @return The FET multiplied by 10, or -1 if the calculation fails
     */
    fun calculateTime(data: Array<Double>): Int {
        return try {
            // FET is scaled by 10. Any exception, including from the processor, yields -1.
            calculate(data).results.fet * 10
        } catch (e: Exception) {
            -1
        }
    }


    /**
     * Resets the processor state, runs the spirometry time algorithm on the data scaled by 1000 and returns its results.
     *
     * @param data The flow data of the spirometry curve
     * @return The calculated spirometry time parameters and the processed flow data
     */
    internal fun calculate(data: Array<Double>): CalculatedSpiroData {
        // The processor keeps its state in shared fields. They are replaced before each run so
        // nothing carries over between calls, which therefore must not overlap.
        SpirometryTimeProcessor.Capture = SpirometryTimeProcessor.Tcapture()
        SpirometryTimeProcessor.Capture2 = SpirometryTimeProcessor.Tcapture2()
        SpirometryTimeProcessor.results = Tresults()
        // Flow is scaled by 1000 and truncated toward zero: 1.2345 becomes 1234.
        SpirometryTimeProcessor.Capture.flowBuf = data.map { (it * 1000).toInt() }.toTypedArray()
        // The whole buffer is processed.
        SpirometryTimeProcessor.Capture.stopIndex = data.size
        val flow = SpirometryTimeProcessor.spiro_algorithm2()
        // Results are read from the shared field after spiro_algorithm2 has run.
        return CalculatedSpiroData(results = SpirometryTimeProcessor.results, flow = flow)
    }
}

/*
 * Turns spirometry flow samples into the figures a test report needs. It validates and cleans the
 * flow array, integrates it into volume, and derives the back-extrapolated start, peak flow,
 * volume after n seconds, FEF values and timing figures. It then computes percent predicted and
 * z-scores through the reference toolkits, lung age, the best test among several, and a session
 * interpretation. Many measure functions accept an optional precomputed volume array, peak or
 * start index and otherwise recompute it from the flow array and sampling_size, so callers can
 * compute these once and pass them down. Inhale arrays are negated so the exhale logic applies,
 * and results are negated back where a signed value is returned. Failures either throw the
 * package's exceptions, or return null, 0.0 or peak flow after logging through Napier.
 */
package com.callefen.sdk.analysis.internal

import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.internal.models.MeasuredValues
import com.callefen.sdk.analysis.internal.models.SpiroTest
import com.callefen.sdk.analysis.internal.models.enums.FlowArrayType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Gli2012ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Hankinson1999ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Quanjer1993ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.ToolKit
import com.callefen.sdk.analysis.internal.utilities.argMax
import com.callefen.sdk.analysis.internal.utilities.argWhere
import com.callefen.sdk.analysis.internal.utilities.cumSum
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.internal.utilities.sign
import com.callefen.sdk.analysis.internal.utilities.trimZeroes
import com.callefen.sdk.analysis.internal.utilities.ZeroTrimMethod
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.MalformedArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroTestException

import io.github.aakira.napier.Napier

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Divides weight by the square of height converted from cm to m, then rounds to 2 decimals with
 * round. For example, 70 kg and 175 cm give 70 / 1.75² = 22.857…, reported as 22.86. A zero weight
 * or height throws NumericsException before any division.
 */
internal fun get_bmi(height_in_cm: Double, weight_in_kg: Double): Double {

    // # Calculate body mass index
    if (weight_in_kg == 0.0) {
        throw NumericsException("weight_in_kg cannot be 0")
    }
    if (height_in_cm == 0.0) {
        throw NumericsException("height_in_cm cannot be 0")
    }
    // # Round value
    return round(weight_in_kg / (height_in_cm / 100.0).pow(2), 2)
}

/**
 * Returns null rather than dividing when the predicted value is 0.0. Otherwise it returns measured
 * × 100 / predicted rounded to 2 decimals, so 3.2 measured over 4.0 predicted gives 80.0.
 */
internal fun numerics_get_percent_predicted(value_measured: Double, value_predicted: Double): Double? {
    // # Returns value measured/predicted in %
    if (value_predicted == 0.0) {
        return null
    }

    return round(value_measured * 100.0 / value_predicted, 2)
}

/**
 * Builds the predicted flow-volume pentagon as (volume, flow) points. The x positions are
 * fractions of the GLI 2012 predicted FVC, and the y values are predicted flows from the gli_2012
 * and quanjer_1993 maps. With FVC 5.0 the x values are 0, 0.25, 1.25, 2.5, 3.75 and 5.0. If any of
 * the five values, or either map, is missing, the result is an empty list.
 */
internal fun get_predicted_polygon_coordinates(predicted_values: Map<String, Map<String, Double?>>): List<List<Double>> {
    // # Returns spirometric pentagon coordinates (predicted)

    val fvc_predicted = predicted_values["gli_2012"]?.get("fvc_predicted")
    val pef_predicted = predicted_values["quanjer_1993"]?.get("pef_predicted")
    val fef25_predicted = predicted_values["quanjer_1993"]?.get("fef25_predicted")
    val fef50_predicted = predicted_values["quanjer_1993"]?.get("fef50_predicted")
    val fef75_predicted = predicted_values["gli_2012"]?.get("fef75_predicted")
    if (fvc_predicted == null || pef_predicted == null || fef25_predicted == null || fef50_predicted == null || fef75_predicted == null)
        return emptyList()

    // The curve starts at the origin and ends at FVC with flow 0.0, and PEF is placed at 5% of
    // FVC.
    return listOf(
        listOf(0.0, 0.0),
        listOf(round(5 / 100.0 * fvc_predicted, 3), pef_predicted),
        listOf(round((1 / 4.0) * fvc_predicted, 3), fef25_predicted),
        listOf(round(0.5 * fvc_predicted, 3), fef50_predicted),
        listOf(round(0.75 * fvc_predicted, 3), fef75_predicted),
        listOf(round(fvc_predicted, 3), 0.0)
    )
}

/**
 * Needs at least three samples, since last - 2 must be a valid index. Each check compares a sample
 * with the one before it. It zeroes the sample when the two share a sign as reported by sign, or
 * either is zero, and their difference exceeds 0.2.
 */
internal fun get_flow_array_spikes_removed(flow_array: List<Double>): List<Double> {
    // # Zero out the last two samples when they jump by more than 0.2 from the previous one
    val flow_use = flow_array.toMutableList()
    val last = flow_array.size - 1
    if ((sign(flow_use[last - 1]) == sign(flow_use[last - 2])) || (flow_use[last - 1] == 0.0) || (flow_use[last - 2] == 0.0)) {
        if (abs(flow_use[last - 1] - flow_use[last - 2]) > 0.2.toFloat()) {
            // The second check runs after this write, so it sees the zeroed value. For a tail 1.0,
            // 1.5, 0.5 the 1.5 is zeroed (jump 0.5), and then 0.5 is compared with 0 and also
            // zeroed.
            flow_use[last - 1] = 0.0
        }
    }
    if ((sign(flow_use[last]) == sign(flow_use[last - 1])) || (flow_use[last] == 0.0) || (flow_use[last - 1] == 0.0)) {
        if (abs(flow_use[last] - flow_use[last - 1]) > 0.2.toFloat()) {
            flow_use[last] = 0.0
        }
    }
    return flow_use
}

/**
 * Checks run in a fixed order: null, then values, then length. An empty list is therefore reported
 * as having invalid values rather than as too short, because all on an empty list is true.
 */
@Throws(MalformedArrayException::class)
internal fun is_flow_or_volume_array_well_formatted_or_error(array: List<Double>?) {
    // # Check that array at hand is well formatted
    if (array == null) {
        throw MalformedArrayException("Array must be not null")
    }
    if (!is_flow_or_volume_array_values_valid(array)) {
        throw MalformedArrayException("Some array values are not valid " + ("array" to array))
    }
    if (!is_flow_or_volume_array_of_min_length(array)) {
        throw MalformedArrayException("Array is too short " + ("array" to array))
    }
}

/**
 * Ten samples is the minimum; get_backextrapolated_volume, get_peak_at_nn and
 * get_peak_between_nn_mm apply the same threshold with their own fallbacks.
 */
internal fun is_flow_or_volume_array_of_min_length(array: List<Double>): Boolean {
    // # Return True if the size of the array is sufficient
    return array.size >= 10
}

/**
 * Rejects arrays where every sample is zero or every sample equals the first one. A single
 * differing sample is enough to pass, e.g. [1.0, 1.0, 1.1].
 */
internal fun is_flow_or_volume_array_values_valid(array: List<Double>): Boolean {
    // # Returns True if the array values are valid for spirometric conditions
    // # Array of only zeroes is invalid
    if (array.all { it == 0.0 }) {
        return false
    }
    // # Array containing the same values multiples times are invalid
    return !array.all { it == array[0] }
}

/**
 * Volume at each index is the running total from cumSum scaled by sampling_size and rounded to 6
 * decimals, a rectangle-rule integral. Flows of 1.0, 2.0 and 3.0 L/s at 0.01 s give 0.01, 0.03 and
 * 0.06 L. The length check protects the index-by-index pairing of flow and volume that the other
 * functions rely on.
 */
@Throws(NumericsException::class)
internal fun get_volume_array(flow_array: List<Double>, sampling_size: Double): List<Double> {
    // # Integrate flow array into exhaled volume
    val volume_array = cumSum(flow_array).map { it * sampling_size }.map { round(it, 6) }

    // # Check that flow array and volume array have same length
    if (volume_array.size != flow_array.size) {
        throw NumericsException("volume_array must have same length as flow_array " +
                mapOf("volume_array" to volume_array))
    }
    return volume_array
}

/**
 * For INHALE the flow is negated before searching, so the returned peak is the magnitude of the
 * most negative raw sample and the index points to it. The index comes from argMax on the same,
 * possibly negated, list. An empty list makes maxOf throw, while a negative peak is only logged.
 */
internal fun get_peak_flow_and_peak_flow_index(flowArray: List<Double>, flow_array_type: FlowArrayType = FlowArrayType.EXHALE): Pair<Double,Int> {
    // # Returns peak flow value and index in flow array
    // # Works for both exhale and inhale arrays
    val flow_array = if (flow_array_type == FlowArrayType.INHALE) flowArray.map { -it } else flowArray
    val peak_flow: Double = flow_array.maxOf { it }
    val peak_flow_rounded: Double = round(peak_flow, 6)
    val peak_flow_index: Int = flow_array.argMax()
    if (peak_flow_rounded < 0) {
        Napier.i { "peak flow is negative, fishy. ${mapOf("flow_array" to flow_array, "flow_array_type" to flow_array_type)}" }
    }
    return Pair(peak_flow_rounded, peak_flow_index)
}

/**
 * Estimates where the blow effectively started by asking how many samples at peak flow would
 * deliver the volume already exhaled at the peak, then stepping back that many from the peak
 * index. For example, a peak of 5.0 L/s at index 30 with 0.4 L exhaled by then, at 0.01 s
 * sampling, gives 0.4 / 0.01 / 5.0 = 8 samples, so the start is index 22. Unless both peakFlow and
 * peakFlowIndex are supplied, both are recomputed.
 */
@Throws(NumericsException::class)
internal fun get_backextrapolated_start_index(
        flow_array: List<Double>,
        sampling_size: Double,
        flow_array_type: FlowArrayType,
        peakFlow: Double? = null,
        peakFlowIndex: Int? = null,
        volumeArray: List<Double>? = null
    ): Int {
    // # Returns backextrapolated start index
    val volume_array = volumeArray ?: get_volume_array(flow_array, sampling_size)
    var peak_flow: Double? = peakFlow
    var peak_flow_index: Int? = peakFlowIndex
    if (peak_flow === null || peak_flow_index === null) {
        val tmp = get_peak_flow_and_peak_flow_index(flow_array, flow_array_type)
        peak_flow = tmp.first
        peak_flow_index = tmp.second
    }
    // Inhale volumes accumulate negative, so they are negated to match the positive peak from
    // get_peak_flow_and_peak_flow_index.
    val volume_at_PEF = if (flow_array_type == FlowArrayType.EXHALE) volume_array[peak_flow_index!!] else -volume_array[peak_flow_index!!]

    // # Number of samples needed at peak flow to reach the volume at peak flow
    val samples_by_backextrapolation = volume_at_PEF / sampling_size / peak_flow!!
    // # Step back from the peak flow index
    val start_index_by_backextrapolation = peak_flow_index - round(samples_by_backextrapolation, 0).toInt()
    // A start before the first sample is clamped to 0, so the result is never negative.
    return if (start_index_by_backextrapolation < 0) 0 else start_index_by_backextrapolation
}

/**
 * Index times sampling_size, rounded to 6 decimals: index 22 at 0.01 s gives 0.22 s.
 */
internal fun get_backextrapolated_start_time_in_s(backextrapolated_start_index: Int, sampling_size: Double): Double {
    // # Returns backextrapolated start time in s (seconds)
    return round(backextrapolated_start_index * sampling_size, 6)
}

/**
 * Returns the volume accumulated by the back-extrapolated start index, negated for INHALE. Arrays
 * shorter than 10 samples and a start at index 0 both give 0.0. With the start of 22 from the
 * example above, it returns volume_array[22].
 */
@Throws(NumericsException::class)
internal fun get_backextrapolated_volume(flow_array: List<Double>, sampling_size: Double, flow_array_type: FlowArrayType, volumeArray: List<Double>? = null, backextrapolatedStartIndex: Int? = null): Double {
    // # Returns backextrapolated volume, the volume at measurement start in L (liters)
    if (flow_array.size < 10) {
        return 0.0
    }
    val volume_array = volumeArray ?: get_volume_array(flow_array, sampling_size)
    val backextrapolated_start_index: Int = backextrapolatedStartIndex ?: get_backextrapolated_start_index(flow_array, sampling_size, flow_array_type)
    if (backextrapolated_start_index == 0) {
        return 0.0
    }
    // # If backextrapolated_start_index is negative, it is the index since the end of array: add the array size
    val start_index: Int = if (backextrapolated_start_index < 0) backextrapolated_start_index + volume_array.size else backextrapolated_start_index
    val backextrapolated_volume = round(volume_array[start_index], 6)

    val signed_backextrapolated_volume: Double = if (flow_array_type == FlowArrayType.EXHALE) backextrapolated_volume else -backextrapolated_volume
    return signed_backextrapolated_volume
}

/**
 * The total is the last volume sample, negated for INHALE, and any other flow_array_type throws.
 * Supplying both volumeArray and flow_array throws, and supplying neither fails on flow_array!!,
 * so exactly one must be given. get_peak_at_nn and get_peak_between_nn_mm pass only the volume
 * array.
 */
@Throws(NumericsException::class)
internal fun get_total_volume(sampling_size: Double, volumeArray: List<Double>? = null, flow_array: List<Double>? = null,
                              flow_array_type: FlowArrayType = FlowArrayType.EXHALE): Double {
    // # Returns total volume in L (liters)
    // # Compute volume array if not provided
    if (volumeArray is List<Double> && flow_array is List<Double>) {
        throw NumericsException("Either volume_array or flow_array shall not be None")
    }
    val volume_array = volumeArray ?: get_volume_array(flow_array!!, sampling_size)

    // # Return total volume
    val total_volume = if (flow_array_type == FlowArrayType.EXHALE) {
        round(volume_array[volume_array.size - 1], 6)
    } else if (flow_array_type == FlowArrayType.INHALE) {
        -round(volume_array[volume_array.size - 1], 6)
    } else {
        throw NumericsException("flow_array_type must be exhale or inhale")
    }

    // A negative total is logged and still returned, and get_peak_at_nn then rejects it itself.
    if (total_volume < 0) {
        Napier.i { "Total_volume is negative, fishy. flow_array=$flow_array volume_array=$volume_array flow_array_type=$flow_array_type" }
    }
    return total_volume
}

/**
 * Reads the volume n seconds after the back-extrapolated start, e.g. FEV1 with n = 1.0. Either
 * array may be given, but when backextrapolatedStartIndex is absent the flow array is also needed
 * to compute it.
 */
@Throws(NumericsException::class)
internal fun get_volume_first_n_sec(flow_array: List<Double>?, sampling_size: Double, n: Double, backextrapolatedStartIndex: Int? = null, volumeArray: List<Double>? = null,
                                    flow_array_type: FlowArrayType = FlowArrayType.EXHALE): Double {
    // # Return exhaled volume in first n seconds in L (liters)
    if (volumeArray === null && flow_array === null) {
        throw NumericsException("Either volume_array or flow_array shall not be None")
    }

    val volume_array = volumeArray ?: get_volume_array(flow_array!!, sampling_size)
    val backextrapolated_start_index: Int = backextrapolatedStartIndex ?: get_backextrapolated_start_index(flow_array!!, sampling_size, flow_array_type, volumeArray = volume_array)

    // n is converted to samples and added to the start: start 22, n 1.0 and sampling 0.01 give
    // index 22 + 100 = 122.
    var index_of_interest = backextrapolated_start_index + round(n / sampling_size, 0).toInt()
    // # If index_of_interest is greater than volume array size, return last index available of volume array
    index_of_interest = min(index_of_interest, volume_array.size - 1)

    // A blow shorter than n seconds reads the last sample, so the result equals the total volume
    // instead of failing. INHALE values are negated to positive.
    val value: Double = volume_array[index_of_interest]

    // # Round value
    return round(if (flow_array_type == FlowArrayType.INHALE) -value else value, 6)
}

/**
 * Duration runs from the back-extrapolated start to the last sample: 600 samples with start 22 at
 * 0.01 s give 578 × 0.01 = 5.78 s. The start is computed from the flow array when it is not
 * supplied.
 */
@Throws(NumericsException::class)
internal fun get_flow_array_duration(flow_array: List<Double>, sampling_size: Double, flow_array_type: FlowArrayType,
                                     backextrapolatedStartIndex: Int? = null): Double {
    // # Return flow array duration in s (seconds), from the backextrapolated start to the end of the array
    val backextrapolated_start_index: Int = backextrapolatedStartIndex ?: get_backextrapolated_start_index(flow_array, sampling_size, flow_array_type)
    // # Round value
    val flow_array_duration = round((flow_array.size - backextrapolated_start_index) * sampling_size, 6)

    return flow_array_duration
}

/**
 * Measured from the first sample, not from the back-extrapolated start, and the +1 counts the peak
 * sample itself. A peak at index 30 with 0.01 s sampling gives 0.31 s. The array is not negated,
 * so the peak is the largest raw value.
 */
internal fun get_time_to_peak_in_s(flow_array: List<Double>, sampling_size: Double): Double {
    // # Return time to peak in s (seconds)
    // # Round value
    val time_to_peak = round((flow_array.argMax() + 1) * sampling_size, 6)

    return time_to_peak
}

/**
 * Both thresholds come from the exhale peak, and only samples before the peak index count. The
 * span starts at the first such sample at or above 10% of peak and ends one past the last such
 * sample below 90%. For flows 0, 0.5, 2, 5, 8, 9.5, 10 (peak at index 6) the 10% candidates are
 * indices 2..5 and the below-90% ones 0..4. That gives 4 + 1 - 2 = 3 samples, or 0.03 s at 0.01 s.
 */
internal fun get_rise_time_in_s(flow_array: List<Double>, sampling_size: Double): Double {
    // # Return rise time in s (seconds): time from crossing 10% of the peak flow to crossing 90% of it, before the peak

    // # Get time index and value of peak
    val (peak_flow, peak_flow_index) = get_peak_flow_and_peak_flow_index(flow_array, FlowArrayType.EXHALE)

    // # Get 90% and 10% of PEF
    val pef_90_percent = peak_flow * 0.9f
    val pef_10_percent = 0.1f * peak_flow

    // # Get index before, then after each cross
    val indexes_greater_10 = argWhere(flow_array) { it >= pef_10_percent }

    // # Remove values past the peak
    val crossed_10 = indexes_greater_10.filter { it < peak_flow_index }
    // Every fallback in this function returns 0.0 after logging, the same value as a peak at index
    // 0.
    if (peak_flow_index == 0) {
        return 0.0
    }
    if (crossed_10.isEmpty()) {
        Napier.i { "Could not calculate rise time, indexes array size is zero. flow_array=" + flow_array }
        return 0.0
    }
    val before_cross_10 = crossed_10[0]

    val indexes_less_90 = argWhere(flow_array) { it < pef_90_percent }
    val crossed_90 = indexes_less_90.filter { it < peak_flow_index }
    if (crossed_90.isEmpty()) {
        Napier.i { "Could not calculate rise time, indexes array size is zero. flow_array=" + flow_array }
        return 0.0
    }
    val after_cross_90 = crossed_90.last()

    // # Difference between the last index below 90% (+1) and the first index above 10%
    val diff_index = after_cross_90 + 1 - before_cross_10
    // A negative span occurs when the last sample below 90% lies more than one index before the
    // first sample above 10%.
    if (diff_index < 0)
    {
        Napier.w { "Could not calculate rise time, diff is negative. flow_array=" + flow_array }
        return 0.0
    }

    val rise_time = diff_index * sampling_size

    // # Round value
    return round(rise_time, 6)
}

/**
 * The last index from argWhere is taken as the last non-zero sample, and everything after it
 * counts as trailing zeros. For 500 samples with the last non-zero at 479 that is 20 samples, or
 * 0.2 s at 0.01 s. If no index is found, the whole array counts.
 */
internal fun get_trailing_zeros_size_in_s(flow_array: List<Double>, sampling_size: Double): Double {
    // # Return trailing zeroes size in s (seconds)
    val indices = argWhere(flow_array)

    if (indices.isEmpty()) {
        Napier.w { "Could not calculate trailing_zeros_size_in_s.flow_array=" + flow_array }
        return round(flow_array.size * sampling_size, 6)
    }
    val last_index_not_zero = indices.last()
    val trailing_zeros_size: Int = flow_array.size - last_index_not_zero - 1

    return round(trailing_zeros_size * sampling_size, 6)
}

/**
 * Searches from the end for the last sample that is not exactly 0.0, and an empty or all-zero
 * array gives null. Negative samples count, so an inhale array returns a negative value.
 */
internal fun get_flow_sample_in_l_per_s(flow_array: List<Double>): Double? {
    // # Return the last non zero flow sample in L/s (liters per second)
    val last_non_zero_value = flow_array.lastOrNull() { it != 0.0 }

    return when (last_non_zero_value) {
        null -> null
        else -> round(last_non_zero_value, 6)
    }
}

/**
 * Computes the change in volume over the final second; the earlier index is size minus one second
 * of samples minus one, clamped at 0. With sampling 0.01 and 500 samples that is 399, so the
 * result is volume[499] - volume[399]. An array shorter than one second is compared with its first
 * sample, and volumeArray is used when both arrays are given.
 */
@Throws(NumericsException::class)
internal fun get_delta_volume_in_last_s_in_l(sampling_size: Double, volumeArray: List<Double>? = null, flowArray: List<Double>? = null): Double {
    if (volumeArray === null && flowArray === null) {
        throw NumericsException("Either volume_array or flow_array shall not be None")
    }
    val volume_array = volumeArray ?: get_volume_array(flowArray!!, sampling_size)
    val volume_in_last_s = volume_array[volume_array.size - 1]
    val volume_1s_before_last_s = volume_array[max(volume_array.size - (1/sampling_size).roundToInt() -1, 0)]
    val delta_volume_in_last_s_in_l = round(volume_in_last_s - volume_1s_before_last_s, 6)
    return delta_volume_in_last_s_in_l
}

/**
 * Finds the flow at the point where nn% of the total volume has been exhaled. INHALE flow and
 * volume are both negated first, so the search walks a positive volume curve. Arrays shorter than
 * 10 samples, a negative total, a negative nn, or nn of 100 or more return null. A zero total also
 * returns null, because a threshold of 0 is not below a total of 0.
 */
@Throws(NumericsException::class)
internal fun get_peak_at_nn(flowArray: List<Double>, nn: Int, sampling_size: Double = 0.01, volumeArray: List<Double>? = null,
                            flow_array_type: FlowArrayType = FlowArrayType.EXHALE): Double? {
    // # Returns peak at nn% of total volume (e.g. fef50)
    if (flowArray.size < 10) {
        Napier.i { "Could not compute FEFn, will return None volume_array=$volumeArray, flow_array=$flowArray, nn=$nn, flow_array_type= $flow_array_type" }
        return null
    }

    val volume_array_use = volumeArray ?: get_volume_array(flowArray, sampling_size)

    // # Inhale arrays are inverted for calculation
    val flow_array: List<Double> = if (flow_array_type == FlowArrayType.INHALE) flowArray.map { -it } else flowArray
    val volume_array: List<Double> = if (flow_array_type == FlowArrayType.INHALE) volume_array_use.map { -it } else volume_array_use

    // # Get total volume
    val total_volume = get_total_volume(sampling_size, volume_array, flow_array_type = FlowArrayType.EXHALE)

    // # Then get FEFn value (volume threshold = nn/100 * total_volume)
    val volume_threshold: Double = nn * total_volume / 100.0

    if ((total_volume < 0) || (volume_threshold < 0) || (volume_threshold >= total_volume)) {
        Napier.i { "Could not compute FEFn, will return None volume_array=$volume_array, flow_array=$flow_array, nn=$nn, flow_array_type= $flow_array_type" }
        return null
    }

    // Scans for the first volume at or past the threshold. With a total of 4.0 and nn 50 the
    // threshold is 2.0, so if volume[120] is the first at or above 2.0 the result is flow[119]. At
    // index 0 the max keeps the read at flow[0].
    for (it in volume_array.indices) {
        if (volume_array[it] >= volume_threshold) {
            // # Take the flow just before the threshold is reached
            return round(flow_array[max(it - 1, 0)], 6)
        }
    }

    Napier.i { "Could not compute FEFn, will return None volume_array=$volume_array, flow_array=$flow_array, nn=$nn, flow_array_type= $flow_array_type" }

    return null
}

/**
 * Returns the mean flow over the samples whose volume lies between nn% and mm% of the total,
 * bounds included. nn and mm may come in either order, so 25 and 75 with a total of 4.0 average
 * the flows where volume is within 1.0..3.0 L. The total uses the default EXHALE type. Short
 * arrays, a negative total, equal bounds or an empty window return the peak flow instead of null.
 */
@Throws(NumericsException::class)
internal fun get_peak_between_nn_mm(flow_array: List<Double>, nn: Int, mm: Int, sampling_size: Double, volumeArray: List<Double>? = null): Double? {
    // # Returns mean flow between nn% and mm% of total volume (e.g. fef2575)

    if (flow_array.size < 10) {
        Napier.i {"Flow array is too short, will return None"}
        return get_peak_flow_and_peak_flow_index(flow_array).first
    }

    val volume_array = volumeArray ?: get_volume_array(flow_array, sampling_size)

    // # Get total volume
    val total_volume = get_total_volume(sampling_size, volume_array)
    val start_and_stop_volumes = listOf(nn * total_volume / 100.0, total_volume * mm / 100.0)

    // # Order start and stop volumes
    val start_volume_fix = start_and_stop_volumes.minOf { it }
    val stop_volume_fix = start_and_stop_volumes.maxOf { it }

    if ((start_volume_fix < 0) || (stop_volume_fix < 0) || (start_volume_fix >= stop_volume_fix)) {
        Napier.i { "Start or stop volumes not well formatted volume_array=$volume_array flow_array=$flow_array nn=$nn start_volume=$start_volume_fix stop_volume=$stop_volume_fix" }
        return get_peak_flow_and_peak_flow_index(flow_array).first
    }

    val fef_array: MutableList<Double> = mutableListOf()
    for (i in volume_array.indices) {
        if (start_volume_fix <= volume_array[i] && volume_array[i] <= stop_volume_fix) {
            fef_array.add(flow_array[i])
        }
    }

    if (fef_array.isEmpty()) {
        Napier.i { "Fef array has length 0, fef2575 cannot be computed volume_array=$volume_array flow_array=$flow_array nn=$nn" }
        return get_peak_flow_and_peak_flow_index(flow_array).first
    }
    // A plain arithmetic mean of the collected samples, not weighted by time or volume, rounded to
    // 6 decimals.
    val mean_flow_nn_to_mm: Double = round(fef_array.sum() / fef_array.size, 6)

    return mean_flow_nn_to_mm
}

/**
 * FEV1 as a percentage of peak flow, rounded to 6 decimals: FEV1 3.0 with PEF 6.0 gives 50.0.
 */
internal fun get_edi(pef: Double, fev1: Double): Double {
    return round(fev1 * 100.0 / pef, 6)
}

/**
 * First, every toolkit computes percent predicted and z-score for all the observables it allows,
 * keyed by its name(). Then each toolkit's designated observables are copied into one flat map,
 * and both the per-toolkit maps and the merged map are returned. Each picked-up name must also be
 * in that toolkit's allowed list, or getValue throws. If two toolkits pick the same observable,
 * the later one in map order (GLI 2012, Hankinson 1999, Quanjer 1993) wins.
 */
@Throws(ErrorHandlingException::class)
internal fun computeRelativeToPredictedValues(measured_values: MeasuredValues, predicted_values: Map<String, Map<String, Double?>>,
                                              gli2012ToolKit: Gli2012ToolKit, quanjer1993ToolKit: Quanjer1993ToolKit, hankinson1999ToolKit: Hankinson1999ToolKit)
            : Pair<Map<String, Map<String, Double?>>, Map<String, Double?>> {
    // # Extract and format spirometry Percent Predicted variables, Z-Scores and Z-lim Z-Scores
    val percent_predicted_types: MutableMap<String, Map<String, Double?>> = mutableMapOf()

    // Keyed by name(), so a repeated name keeps only the later toolkit in this map.
    val context_array__toolkit__allowed_observable_names: Map<String, ToolKit> = mapOf(gli2012ToolKit.name() to gli2012ToolKit, hankinson1999ToolKit.name() to hankinson1999ToolKit, quanjer1993ToolKit.name() to quanjer1993ToolKit)

    val toolkit_allowed_observable_names: Map<String, List<String>> = mapOf(gli2012ToolKit.name() to OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012, hankinson1999ToolKit.name() to OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999, quanjer1993ToolKit.name() to OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993)

    // # Compute different toolkit percent predicted
    context_array__toolkit__allowed_observable_names.forEach { (percent_predicted_type, toolkit) ->
        percent_predicted_types[percent_predicted_type] = computePredictedValues(toolkit, toolkit_allowed_observable_names.getValue(percent_predicted_type), measured_values, predicted_values)
    }

    // # Pick up percent_predicted, z score and z lim score from the correct reference
    val toolkit_picked_up_observable_names: Map<String, List<String>> = mapOf(gli2012ToolKit.name() to OBSERVABLE_NAME_PICKED_UP_FROM_GLI_2012, hankinson1999ToolKit.name() to OBSERVABLE_NAME_PICKED_UP_FROM_HANKINSON_1999, quanjer1993ToolKit.name() to OBSERVABLE_NAME_PICKED_UP_FROM_QUANJER_1993)

    val percent_predicted_values: MutableMap<String, Double?> = mutableMapOf()
    context_array__toolkit__allowed_observable_names.forEach { (percent_predicted_type, toolkit) ->
        toolkit_picked_up_observable_names.getValue(percent_predicted_type).forEach { observable_name ->
            val key_percent_predicted = observable_name + "_percent_predicted"
            val key_z_score = observable_name + "_z_score"
            percent_predicted_values[key_percent_predicted] = percent_predicted_types[percent_predicted_type]!!.getValue(key_percent_predicted)
            percent_predicted_values[key_z_score] = percent_predicted_types[percent_predicted_type]!!.getValue(key_z_score)
        }
    }
    return Pair(percent_predicted_types, percent_predicted_values)
}

/**
 * For each observable X, reads X_measured and, only when it is present, X_predicted from the map
 * stored under this toolkit's name(). It writes X_percent_predicted and X_z_score, both null when
 * the measured value is null; the percent is also null when the predicted value is null. The
 * formulas themselves belong to the toolkit.
 */
@Throws(ErrorHandlingException::class)
private fun computePredictedValues(
    toolKit: ToolKit,
    obsNames: List<String>,
    measured_values: MeasuredValues,
    predicted_values: Map<String, Map<String, Double?>>
): Map<String, Double?> {
    val percentPredictedMap: MutableMap<String, Double?> = mutableMapOf()
    val generatorName = toolKit.name()

    obsNames.forEach { observableName ->
        val percentPredictedKey = observableName + "_percent_predicted"
        val zScoreKey = observableName + "_z_score"
        val measuredValue = measured_values.getDoubleValue(observableName + "_measured")
        // The !! and getValue make a missing toolkit entry or a missing X_predicted key throw, but
        // only for observables that were measured.
        val predictedValue: Double? = if (measuredValue != null) predicted_values[generatorName]!!.getValue(observableName + "_predicted") else null

        // Compute percent predicted
        val percentPredictedKeyMapValue =
            if (measuredValue != null && predictedValue != null) toolKit.get_percent_predicted(measuredValue, predictedValue) else null

        percentPredictedMap[percentPredictedKey] = percentPredictedKeyMapValue

        // compute z-score
        val zScore = if (measuredValue != null) toolKit.get_z_score(observableName, measuredValue) else null
        percentPredictedMap[zScoreKey] = zScore
    }

    return percentPredictedMap
}

//=====================================
//          FUNCTIONS - Lung age computation
//-------------------------------------


internal fun get_lung_age_from_fev1_measured_and_human(fev1_measured: Double?, human: Human): Int? {
    // # Calculate lung age from FEV1 and patient parameters (sex and height)
    if (fev1_measured === null) {
        Napier.i { "Could not compute lung age with input. Will return None. sex=${human.sex} height_in_cm=${human.heightInCm} age=${human.age} fev1_measured=${fev1_measured}" }
        return null
    }
    // Check if lung age is between 15 and 99
    val lung_age: Int = get_lung_age(fev1_measured, human.heightInCm, human.sex)

    // get_lung_age clamps to 5..95 for males and 3..120 otherwise, and this window discards
    // anything outside 15..99 as null. A male result clamped up to 5 or a female result above 99
    // therefore becomes null, and a null FEV1 gives null after logging.
    return when (lung_age) {
        in 15..99 -> lung_age
        else -> null
    }
}

/**
 * A linear formula in height and FEV1, rounded to the nearest integer and clamped; any sex other
 * than MALE takes the second formula. For a male of 175 cm with FEV1 3.5 L, 1.13 × 175 − 31.25 ×
 * 3.5 − 39.375 ≈ 49.0, giving 49. Age is not an input, and a lower FEV1 raises the result.
 */
internal fun get_lung_age(fev1_measured: Double, height_in_cm: Double, sex: Sex): Int {
    // # Predict lung age based on FEV1, height, and sex
    if (sex == Sex.MALE) {
        val predictedAge = (1.13.toFloat() * height_in_cm - 31.25.toFloat() * fev1_measured - 39.375.toFloat()).roundToInt()
        return when {
            predictedAge < 5 -> 5
            predictedAge > 95 -> 95
            else -> predictedAge
        }
    } else {
        // A female of 160 cm with FEV1 2.5 L gives 1.4 × 160 − 40 × 2.5 − 77.28 = 46.72, rounded
        // to 47.
        val predictedAge = (1.4 * height_in_cm - 40 * fev1_measured - 77.28.toFloat()).roundToInt()
        return when {
            predictedAge < 3 -> 3
            predictedAge > 120 -> 120
            else -> predictedAge
        }
    }
}

//=====================================
//          FUNCTIONS - Flow array smoothing
//-------------------------------------

internal fun get_flow_array_smooth(flow_array: List<Double>): List<Double> {
    // # Smooths flow array by replacing each value with the average of it and its two neighbors
    // # Must have at least 5 readings
    if (flow_array.size < 5) {
        // Arrays of fewer than 5 samples come back as the same list, unsmoothed.
        Napier.w { "Array too short for smoothing, will return unsmoothed array. flow_array=$flow_array" }
        return flow_array
    }

    // # Extend first value (duplicate it one time)
    var flow_array_use = listOf<Double>(flow_array[0]) + flow_array

    // # Extend last value (duplicate it one time)
    flow_array_use = flow_array_use + listOf(flow_array_use[flow_array_use.size - 1])

    // # Smoothing with average of 3
    val vals_avgof3 = mutableListOf<Double>()
    // After each end is padded by repeating its sample, every window of three yields one output,
    // so the result keeps the input's length. Inputs 3, 6, 9, 12, 15 give 4, 6, 9, 12, 14.
    for (i in 0 until flow_array_use.size - 2) {
        vals_avgof3.add(round(flow_array_use.slice(i until i + 3).sum() / 3.0, 6))
    }

    return vals_avgof3
}

//=====================================
//          FUNCTIONS - BEST TEST ESTIMATION
//-------------------------------------

@Throws(SpiroTestException::class)
internal fun get_best_test_index_and_id_ats_2019(tests: List<SpiroTest>, final_or_calculated: BestTestType): Pair<Int, String> {
    // # Returns the index of the test to keep among all tests available

    val sums_acceptable = tests.map {
        // Each tier scores a test by FVC plus FEV1, with a missing value counting as 0.0. A test
        // whose status for the chosen BestTestType is outside the tier scores 0.0, as does every
        // test when the type is neither FINAL nor CALCULATED.
        val fvcMeasured = it.measured_values?.fvc_measured ?: 0.0
        val fev1Measured = it.measured_values?.fev1_measured ?: 0.0
        if ((final_or_calculated == BestTestType.FINAL) && (it.fev1fvc_status_final_ats_2019() == "acceptable")) {
            fvcMeasured + fev1Measured
        }
        else if ((final_or_calculated == BestTestType.CALCULATED) && (it.fev1fvc_status_calculated_ats_2019() == "acceptable")){
            fvcMeasured + fev1Measured
        }
        else{
            0.0
        }
    }
    // A tier wins only when its best score is above zero, so sums of zero or less never win the
    // acceptable or usable tiers. An empty test list makes maxOf throw.
    val best_sum_acceptable = sums_acceptable.maxOf { it }
    val acceptable = if (best_sum_acceptable > 0) {"acceptable"} else {"unusable"}
    if (acceptable == "acceptable") {
        // argMax picks the test, and a null id is returned as an empty string next to its index.
        val test_idx_with_greatest_sum = sums_acceptable.argMax()

        return Pair(test_idx_with_greatest_sum, tests[test_idx_with_greatest_sum].id ?: "")
    }

    // Acceptable and usable tests compete together in this tier, which is reached only when no
    // acceptable test scored above zero.
    val sums_usable = tests.map{
        val fvcMeasured = it.measured_values?.fvc_measured ?: 0.0
        val fev1Measured = it.measured_values?.fev1_measured ?: 0.0
        if ((final_or_calculated == BestTestType.FINAL) && (it.fev1fvc_status_final_ats_2019() in setOf("acceptable", "usable"))) {
            fvcMeasured + fev1Measured
        }
        else if ((final_or_calculated == BestTestType.CALCULATED) && (it.fev1fvc_status_calculated_ats_2019() in setOf("acceptable", "usable"))){
            fvcMeasured + fev1Measured
        }
        else{
            0.0
        }
    }
    val best_sum_usable = sums_usable.maxOf { it }
    val usable = if (best_sum_usable > 0) {"usable"} else {"unusable"}
    if (usable == "usable") {
        val test_idx_with_greatest_sum = sums_usable.argMax()

        return Pair(test_idx_with_greatest_sum, tests[test_idx_with_greatest_sum].id ?: "")
    }

    // # No acceptable or usable test: pick the greatest sum among all tests
    val sums_acceptable_or_usable = tests.map {
        // Status is ignored here, so a non-empty list always yields an index, even when every sum
        // is zero.
        val fvcMeasured = it.measured_values?.fvc_measured ?: 0.0
        val fev1Measured = it.measured_values?.fev1_measured ?: 0.0
        fvcMeasured + fev1Measured
    }

    val test_idx_with_greatest_sum = sums_acceptable_or_usable.argMax()

    return Pair(test_idx_with_greatest_sum, tests[test_idx_with_greatest_sum].id ?: "")
}

//=====================================
//          MULTI-TESTS INTERPRETATIONS
//-------------------------------------
internal fun get_interpretation(fev1fvc_measured: Double?, fev1_percent_predicted: Double?, fvc_percent_predicted: Double?): Pair<Map<String, String>, Map<String, List<String>?>> {
    // # Return interpretation from tests

    if ((fev1fvc_measured == null) || (fev1_percent_predicted == null) || (fvc_percent_predicted == null)) {
        // All three inputs are required; a single null gives the unknown interpretation and a
        // next_steps list with one unknown entry.
        val interpretations = mapOf("interpretation_type" to "session_interpretation_unknown", "severity_obstruction" to "severity_obstruction_unknown", "severity_restriction" to "severity_restriction_unknown")
        val next_steps = mapOf("next_steps" to listOf("next_steps_unknown"))
        return Pair(interpretations, next_steps)
    }

    // FEV1/FVC is compared as a ratio against 0.7, while FVC percent predicted is compared against
    // 80. For example, a ratio of 0.65 with FVC 85% and FEV1 55% is classed as obstructed, with
    // severity_obstruction_moderately_severe and a bronchodilator next step.
    if (fev1fvc_measured >= 0.7f) {
        // # Normal or Restricted
        return if (fvc_percent_predicted >= 80) {
            // # Normal
            val interpretations = mapOf(
                "interpretation_type" to "session_interpretation_normal",
                "severity_obstruction" to "severity_obstruction_normal",
                "severity_restriction" to "severity_restriction_normal")
            // A normal result maps next_steps to null rather than to an empty list.
            val next_steps = mapOf("next_steps" to null)
            Pair(interpretations, next_steps)
        } else {
            // # Restricted
            val severity_restriction = get_severity_restriction(fvc_percent_predicted)
            val interpretations = mapOf(
                "interpretation_type" to "session_interpretation_restricted",
                "severity_obstruction" to "severity_obstruction_normal",
                "severity_restriction" to severity_restriction)
            val next_steps = mapOf("next_steps" to listOf("next_steps_measure_tlc"))
            Pair(interpretations, next_steps)
        }
    } else {
        // # Mixed or Obstructed
        return if (fvc_percent_predicted < 80) {
            // # Mixed
            val severity_obstruction = get_severity_obstruction(fev1_percent_predicted)
            val severity_restriction = get_severity_restriction(fvc_percent_predicted)
            // The mixed case reports both severities and both next steps under
            // session_interpretation_mixed_or_obstructive.
            val interpretations = mapOf(
                "interpretation_type" to "session_interpretation_mixed_or_obstructive",
                "severity_obstruction" to severity_obstruction,
                "severity_restriction" to severity_restriction)
            val next_steps = mapOf("next_steps" to listOf("next_steps_measure_tlc", "next_steps_measure_bronchodilator") )
            Pair(interpretations, next_steps)
        } else {
            // Obstructed
            val severity_obstruction = get_severity_obstruction(fev1_percent_predicted)
            val interpretations = mapOf(
                "interpretation_type" to "session_interpretation_obstructed",
                "severity_obstruction" to severity_obstruction,
                "severity_restriction" to "severity_restriction_normal")
            val next_steps = mapOf("next_steps" to listOf("next_steps_measure_bronchodilator"))
            Pair(interpretations, next_steps)
        }
    }
}

//=====================================
//          INTERNAL FUNCTIONS
//-------------------------------------

internal fun count_n_nonzero_or_zero_lr(array: List<Double>, index: Int, method: ZeroAndNonZeroMethod): Triple<Int, Int, Int> {
    // Returns (total, left, right) for the run of matching samples around index. NON_ZERO matches
    // strictly positive samples, so negatives end a run, and ZERO matches exact 0.0. The right
    // count includes index itself and the left count covers the samples before it, so total is the
    // run length; in [0, 2, 3, 4, 0] at index 2 with NON_ZERO the result is (3, 1, 2). A
    // non-matching start sample gives (0, 0, 0), and index must lie within the array.
    var indexx = index
    // # Count consecutive -non zero- or -zero- numbers left and right of index_
    val selectZeroOrNonZeroValuesOnly = if (method == ZeroAndNonZeroMethod.NON_ZERO) { x: Double -> x > 0.0 } else { x: Double -> x == 0.0 }

    // # Default values if we didn't start on zero or non-zero value depending on method
    var count_left: Int = 0
    var count_right: Int = 0

    if (((method == ZeroAndNonZeroMethod.NON_ZERO) and (array[indexx] <= 0.0)) or ((method != ZeroAndNonZeroMethod.NON_ZERO) and (array[indexx] != 0.0))) {
        // # Initiate at (0, 0, 0) if not of good value
        return Triple(count_left + count_right, count_left, count_right)
    }

    // # Go right
    indexx = index
    // The condition means indexx < array.size and the check reads array[indexx], so counting
    // starts with the sample at index.
    while ((indexx + 1) <= array.size) {
        if (selectZeroOrNonZeroValuesOnly(array[indexx])) {
            count_right += 1
            indexx += 1
        } else {
            break
        }
    }

    // # Go left
    indexx = index
    // This side checks indexx - 1, so the starting sample is not counted twice.
    while ((indexx - 1) >= 0) {
        if (selectZeroOrNonZeroValuesOnly(array[indexx - 1])) {
            count_left += 1
            indexx -= 1
        } else {
            break
        }
    }
    return Triple(count_left + count_right, count_left, count_right)
}

/**
 * Start is the first index of the positive run holding the peak. End is pef_index plus the right
 * count, which includes the peak, so end is the first index after the run; for [0, 2, 3, 4, 0]
 * with the peak at index 3 this gives (1, 4).
 */
internal fun get_portion_containing_pef_index_range(flow_array: List<Double>, pef_index: Int): Pair<Int, Int> {

    val count_all_around_max = count_n_nonzero_or_zero_lr(flow_array, pef_index, ZeroAndNonZeroMethod.NON_ZERO)
    val service_start_index = pef_index - count_all_around_max.second
    val service_end_index = pef_index + count_all_around_max.third

    return Pair(service_start_index, service_end_index)
}

/**
 * Cleans the tail of a flow array in three steps, after orienting it positive and trimming zeros
 * at both ends. Small, low bumps outside the peak's run are zeroed, the array is cut before the
 * first long run of zeros, and a final upward jump in the last samples is flattened. Second-based
 * sizes are turned into sample counts with floor, so sampling 0.1 s gives a minimum bump of 4
 * samples and a zero limit of 20.
 */
internal fun remove_noise_in_tail_for_fluid_dynamic_v2(
        flow_array: List<Double>,
        sampling_size: Double,
        min_bump_size_in_s: Double = 0.4,
        max_bump_height_in_l_per_s: Double = 0.5,
        max_zeros_size_in_s: Double = 2.0,
        flow_array_type: FlowArrayType = FlowArrayType.EXHALE
    ): List<Double> {
    // # Inverses inhale for calculation then reverses the inversion in the end
    val flow_arrayy = if (flow_array_type == FlowArrayType.EXHALE) flow_array else flow_array.map { -it }

    // # Remove leading and trailing zeros at start to make evaluation easier
    val unidirectional_flow_array = trimZeroes(flow_arrayy, ZeroTrimMethod.LEADING_AND_TRAILING)

    // # Init
    val min_bump_size = floor(min_bump_size_in_s / sampling_size).toInt()

    // # Noise removal on the tail
    val count_all_around_max = get_portion_containing_pef_index_range(unidirectional_flow_array, get_peak_flow_and_peak_flow_index(unidirectional_flow_array).second)
    val service_start_index = count_all_around_max.first
    val service_end_index = count_all_around_max.second

    val tmp_array = mutableListOf<Double>()

    // Samples from service_start_index through service_end_index are copied unchanged; because the
    // end is the first index after the peak's run, the sample right after that run is kept too.
    unidirectional_flow_array.forEachIndexed { idx, value ->

        if ((service_start_index <= idx) && (idx <= service_end_index)) {
            tmp_array.add(value)

        } else {
            // # 1) Bump
            val count_all_around_bump = count_n_nonzero_or_zero_lr(unidirectional_flow_array, idx, ZeroAndNonZeroMethod.NON_ZERO)
            // # Bump too small and bump too low
            val bump_too_small: Boolean = count_all_around_bump.first < min_bump_size
            // A sample elsewhere is zeroed only when its positive run is both shorter than
            // min_bump_size and no higher than max_bump_height_in_l_per_s. With a 4-sample
            // minimum, a run of 0.3, 0.4 is zeroed, while a 5-sample run, or a 2-sample run
            // reaching 0.8, is kept. Zero and negative samples have an empty run, so they become
            // 0.0 whenever min_bump_size is positive.
            val bump_too_low: Boolean = !((unidirectional_flow_array.subList(idx - count_all_around_bump.second, idx + count_all_around_bump.third).maxOrNull() ?: 0.0) > max_bump_height_in_l_per_s)
            if (bump_too_small && bump_too_low) {
                // # Not ok
                tmp_array.add(0.0)
            } else {
                // # Up to this point: ok
                tmp_array.add(unidirectional_flow_array[idx])
            }
        }
    }
    // Bumps zeroed at the edges are trimmed off again before the zero-run search.
    val trimmed_array = trimZeroes(tmp_array, ZeroTrimMethod.LEADING_AND_TRAILING).toMutableList()

    // 2) Cut the array at the first run of zeros longer than max_zeros_size_in_s
    val max_zeros_size = floor(max_zeros_size_in_s / sampling_size)
    // Every index inside a zero run reports that run's full length, so the first match is the
    // run's first index and the array ends just before a gap longer than max_zeros_size samples.
    val cut_index: Int? = trimmed_array.indices.firstOrNull { count_n_nonzero_or_zero_lr(trimmed_array, it, ZeroAndNonZeroMethod.ZERO).first > max_zeros_size }
    val cleaned_flow_array = if (cut_index != null) trimmed_array.subList(0, cut_index) else trimmed_array

    // 3) Replacing some values
    val array_size = cleaned_flow_array.size
    // Only an uncut array gets the tail fix. If the second-to-last sample exceeds 1.2 times the
    // one before it, both final samples take that earlier value, so 2.0, 3.0, 1.0 becomes 2.0,
    // 2.0, 2.0. Otherwise, a last sample above 1.2 times its neighbour takes the neighbour's
    // value. A zero reference sample leaves the tail as it is.
    if (array_size > 2 && cut_index == null) {
        if (cleaned_flow_array[array_size-2] > (1.2 * cleaned_flow_array[array_size-3])) {
            if ( cleaned_flow_array[array_size-3] != 0.0) {
                cleaned_flow_array[array_size-2] = cleaned_flow_array[array_size-3]
                cleaned_flow_array[array_size-1] = cleaned_flow_array[array_size-3]
            }
        } else if (cleaned_flow_array[array_size-1] > (1.2 * cleaned_flow_array[array_size-2]) && cleaned_flow_array[array_size-2] != 0.0) {
            cleaned_flow_array[array_size-1] = cleaned_flow_array[array_size-2]
        }
    }

    // # Put array back in original orientation before returning array
    val answer = if (flow_array_type == FlowArrayType.EXHALE) cleaned_flow_array else cleaned_flow_array.map { it -> -it }

    return answer
}

/**
 * Thresholds on FEV1 percent predicted: 70 and above is mild, 60 to below 70 moderate, 50 to below
 * 60 moderately severe, 35 to below 50 severe, and anything lower very severe; 55 gives moderately
 * severe.
 */
internal fun get_severity_obstruction(fev1_percent_predicted: Double): String {

    val severity_obstruction: String = if ( fev1_percent_predicted >= 70) {"severity_obstruction_mild"}
                                else if ( (60 <= fev1_percent_predicted) && (fev1_percent_predicted < 70) ) {"severity_obstruction_moderate"}
                                else if ( (50 <= fev1_percent_predicted) && (fev1_percent_predicted < 60) ) {"severity_obstruction_moderately_severe"}
                                else if ( (35 <= fev1_percent_predicted) && (fev1_percent_predicted < 50) ) {"severity_obstruction_severe"}
                                else {"severity_obstruction_very_severe"}

    return severity_obstruction
}


/**
 * FVC percent predicted of 80 and above is normal, 60 to below 80 mild, 50 to below 60 moderate,
 * and anything lower severe; 72 gives mild.
 */
internal fun get_severity_restriction(fvc_percent_predicted: Double): String {

    val severity_restriction: String = if ( fvc_percent_predicted >= 80) {"severity_restriction_normal"}
                                    else if ( (60 <= fvc_percent_predicted) && (fvc_percent_predicted < 80) ) {"severity_restriction_mild"}
                                    else if ( (50 <= fvc_percent_predicted) && (fvc_percent_predicted < 60) ) {"severity_restriction_moderate"}
                                    else {"severity_restriction_severe"}

    return severity_restriction
}

/*
 * Cleans one recorded flow array in the init block and derives breathing metrics from it, keeping
 * the results in nullable properties that later calls read. Data flows through zero trimming,
 * rounding, optional spike removal, a format check, a sign check, a sampling-size check, optional
 * tail cleaning and integration into volume_array. After that only the exhale or the inhale
 * metrics are filled, depending on flow_array_type. The on-demand methods read flow_array,
 * volume_array and backextrapolated_start_index exactly as init left them, so they depend on init
 * having finished.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.SAMPLING_SIZE_ALLOWED
import com.callefen.sdk.analysis.internal.get_backextrapolated_start_index
import com.callefen.sdk.analysis.internal.get_backextrapolated_start_time_in_s
import com.callefen.sdk.analysis.internal.get_backextrapolated_volume
import com.callefen.sdk.analysis.internal.get_delta_volume_in_last_s_in_l
import com.callefen.sdk.analysis.internal.get_edi
import com.callefen.sdk.analysis.internal.get_fev1fvc_from_data
import com.callefen.sdk.analysis.internal.get_flow_array_duration
import com.callefen.sdk.analysis.internal.get_flow_array_spikes_removed
import com.callefen.sdk.analysis.internal.get_flow_sample_in_l_per_s
import com.callefen.sdk.analysis.internal.get_peak_at_nn
import com.callefen.sdk.analysis.internal.get_peak_between_nn_mm
import com.callefen.sdk.analysis.internal.get_peak_flow_and_peak_flow_index
import com.callefen.sdk.analysis.internal.get_rise_time_in_s
import com.callefen.sdk.analysis.internal.get_time_to_peak_in_s
import com.callefen.sdk.analysis.internal.get_total_volume
import com.callefen.sdk.analysis.internal.get_trailing_zeros_size_in_s
import com.callefen.sdk.analysis.internal.get_volume_array
import com.callefen.sdk.analysis.internal.get_volume_first_n_sec
import com.callefen.sdk.analysis.internal.is_flow_or_volume_array_well_formatted_or_error
import com.callefen.sdk.analysis.internal.models.enums.FlowArrayType
import com.callefen.sdk.analysis.internal.remove_noise_in_tail_for_fluid_dynamic_v2
import com.callefen.sdk.analysis.internal.utilities.ZeroTrimMethod
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.internal.utilities.trimZeroes
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.MalformedArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroArrayException

import io.github.aakira.napier.Napier

/**
 * Constructor flags are copied into read-only properties. apply_data_correction_v1 becomes
 * remove_spikes and apply_data_correction_v2 becomes clean_flow_array. throw_error_if_malformed
 * decides whether a malformed flow array throws or is logged and replaced by null.
 */
internal class SpiroArray(
	flow_array: List<Double>? = null,
	sampling_size: Double = 0.01,
	parse_raw_values: Boolean = true,
	flow_array_type: FlowArrayType = FlowArrayType.EXHALE,
	apply_data_correction_v1: Boolean = true,
	apply_data_correction_v2: Boolean = true,
	zero_trim_method: ZeroTrimMethod = ZeroTrimMethod.LEADING_AND_TRAILING,
	throw_error_if_malformed: Boolean = false
) {
	/**
	 * Reassigned at several steps of init. It ends as the cleaned array, or as null when the
	 * format check fails.
	 */
	var flow_array: List<Double>? = flow_array
	var sampling_size: Double = sampling_size
	val parse_raw_values: Boolean = parse_raw_values
	val flow_array_type: FlowArrayType = flow_array_type

	val remove_spikes: Boolean = apply_data_correction_v1
	val clean_flow_array: Boolean = apply_data_correction_v2
	val zero_trim_method: ZeroTrimMethod = zero_trim_method
	val throw_error_if_malformed: Boolean = throw_error_if_malformed

	// Utility: volume array will be computed once, but can be null if creation fails (e.g., due to bad flow array)
	var volume_array: List<Double>? = null

	// Peak flow/peak flow index
	var pef: Double? = null
	/**
	 * Index into the trimmed and cleaned flow_array, not into the array passed to the constructor.
	 */
	var pef_index: Int? = null
	
	var fvc: Double? = null
	var fev1: Double? = null
	var fev1fvc: Double? = null

	var pif: Double? = null
	var pif_index: Int? = null

	var fivc: Double? = null
	var fiv1: Double? = null

	// Back extrapolated start index / back extrapolated start time in seconds/ back extrapolated volume
	var backextrapolated_start_index: Int? = null
	var backextrapolated_start_time_in_s: Double? = null
	var backextrapolated_volume_in_l: Double? = null

	// Duration of flow array in seconds
	var duration: Double? = null

	/**
	 * Steps run in a fixed order because each one reads the array the previous step produced. For
	 * example, volume_array is integrated only after spike removal and tail cleaning.
	 */
	init {

		this.flow_array = flow_array
		this.sampling_size = sampling_size

		// Trim zeros with the chosen method, then round values to 6 decimals (null if flow_array is null)
		this.flow_array = flow_array?.let { trimZeroes(flow_array, zero_trim_method) }
		// Rounds each sample to 6 decimals, so 1.23456789 becomes 1.234568.
		this.flow_array = this.flow_array?.map {
			it.round(decimals = 6)
		}

		// Remove spikes/outliers
		if (this.remove_spikes && !this.flow_array.isNullOrEmpty()) {
			// Trims again with the same method so the array ends stay trimmed after spike removal
			// has changed the samples.
			this.flow_array = trimZeroes(
				get_flow_array_spikes_removed(this.flow_array!!),
				this.zero_trim_method
			)
		}

		// Check if array is well formatted
		try {
			// On a malformed array the exception is either rethrown with the array in its message
			// or logged. In both non-throwing cases the array becomes null.
			is_flow_or_volume_array_well_formatted_or_error(this.flow_array)
		} catch (e: MalformedArrayException) {
			if (this@SpiroArray.throw_error_if_malformed) {
				throw MalformedArrayException(
					"Flow array is malformed. flow_array=${this@SpiroArray.flow_array}"
				)
			} else {
				Napier.w { "flow_array is not well formatted with error: ${e.message}, will turn to None ${mapOf("array" to this@SpiroArray.flow_array)}" }
			}
			// A null array makes every later metric step skip and leave its field null.
			this@SpiroArray.flow_array = null
		}
		
		// Check if more than 10% are negative values in exhale array
		if (this.flow_array_type == FlowArrayType.EXHALE && this.flow_array != null) {
			val negativeCount = this.flow_array!!.count { it < 0.0 }
			// With 100 samples, 10 negative values pass and 11 throw. This check throws whatever
			// throw_error_if_malformed is set to.
			if (negativeCount > 0.1f * this.flow_array!!.size) {
				throw SpiroArrayException("More than 10% values are negative values in exhale array.")
			}
		}

		// Check if more than 10% are positive values in inhale array
		if (this.flow_array_type == FlowArrayType.INHALE && this.flow_array != null) {
			// For inhale arrays the same 10% rule only logs a warning and never throws.
			val positiveCount = this.flow_array!!.count { it > 0.0 }
			if (positiveCount > 0.1f * this.flow_array!!.size) {
				Napier.w { "More than 10% values are positive values in exhale array. ${mapOf("flow_array_exhale" to this@SpiroArray.flow_array)}" }
			}
		}

		// Check rounded sampling_size is in allowed sampling sizes
		this.sampling_size = this.sampling_size.round(5)
		// Rounding to 5 decimals first lets a value such as 0.0100000001 match the allowed value
		// 0.01 exactly. This check runs even when flow_array has already become null.
		if (this.sampling_size !in SAMPLING_SIZE_ALLOWED) {
			throw SpiroArrayException("sampling size passed not allowed.")
		}

		// Clean array
		if (this.clean_flow_array) {
			try {
				// If flow_array is null here, the `!!` throws, the catch logs a warning, and
				// flow_array stays null.
				this.flow_array = remove_noise_in_tail_for_fluid_dynamic_v2(
					flow_array = this.flow_array!!,
					sampling_size = this.sampling_size,
					flow_array_type = this.flow_array_type
				)
			} catch (e: Exception) {
				// Cleaning failures are swallowed, and the uncleaned array is kept for all later
				// steps.
				Napier.w { "flow_array cleaning failed" }
			}
		}

		// Compute volume_array from flow_array only if flow_array is not null/empty
		this.volume_array = if (!this.flow_array.isNullOrEmpty()) get_volume_array(
			this.flow_array!!, this.sampling_size
		) else {
			// No volume array is built from a null or empty flow array.
			null
		}

		try {
			// A malformed volume array is logged and dropped, not thrown. Metrics that need it
			// then receive null.
			is_flow_or_volume_array_well_formatted_or_error(this.volume_array)
		} catch (e: MalformedArrayException) {
			Napier.w { "volume_array is not well formatted with error: ${e.message} ${mapOf("array" to this.volume_array)}" }
			this.volume_array = null
		}

		// Both sets of back-extrapolation results are held in locals. Only the set matching
		// flow_array_type is copied into the properties further down.
		var exhale_backextapolated_start_index: Int? = null
		var exhale_backextapolated_start_time_in_s: Double? = null
		var exhale_backextrapolated_volume_in_l: Double? = null
		var inhale_backextapolated_start_index: Int? = null
		var inhale_backextapolated_start_time_in_s: Double? = null
		var inhale_backextrapolated_volume_in_l: Double? = null

		// Calculate exhale related metrics (PEF, FVC, FEV1, FEV1FVC)
		if (this.flow_array_type == FlowArrayType.EXHALE && !this.flow_array.isNullOrEmpty()) {
			// Compute peak flow and the index of peak flow
			val (pef, pef_index) = get_peak_flow_and_peak_flow_index(this.flow_array!!)
			// pef_index is read together with pef as the starting point for the back-extrapolation
			// search.
			this.pef = pef
			this.pef_index = pef_index

			// 1/ Raise error if PEF is negative
			this.pef?.let {
				// A negative peak in an exhale array throws even when throw_error_if_malformed is
				// false.
				if (it < 0) {
					throw SpiroArrayException("PEF is negative in exhale array.")
				}
			}

			// 2/ Compute backextrapolated start index, time and volume
			exhale_backextapolated_start_index = if (this.pef != null && this.pef_index != null) {
				// Runs only when both peak values exist. Otherwise the start index, and with it
				// the start time, the volume, fev1 and duration, all stay null.
				get_backextrapolated_start_index(
					this.flow_array!!,
					this.sampling_size,
					this.flow_array_type,
					this.pef,
					this.pef_index,
					this.volume_array
				)
			} else null

			// The start time is derived from the start index and sampling_size.
			exhale_backextapolated_start_time_in_s =
				exhale_backextapolated_start_index?.let {
					get_backextrapolated_start_time_in_s(
						it,
						this.sampling_size
					)
				}

			// The volume is computed from the array up to the chosen start index.
			exhale_backextrapolated_volume_in_l = if (exhale_backextapolated_start_index != null) get_backextrapolated_volume(
				this.flow_array!!,
				this.sampling_size,
				this.flow_array_type,
				this.volume_array,
				exhale_backextapolated_start_index
			) else null

			// 3/ Compute FVC
			this.fvc = if (!this.volume_array.isNullOrEmpty()) get_total_volume(
				this.sampling_size, this.volume_array
			) else null

			// 4/ Compute FEV1
			this.fev1 =
				if (exhale_backextapolated_start_index != null) get_volume_first_n_sec(
					this.flow_array,
					this.sampling_size,
					1.0,
					exhale_backextapolated_start_index,
					this.volume_array
				) else null

			// 5/ Compute FEV1/FVC
			this.fev1fvc = if (this.fvc != null && this.fev1 != null) get_fev1fvc_from_data(
				this.fvc!!, this.fev1!!
			) else null
		} else {
			// if not exhale, set all related metrics to null
			this.pef = null
			// The exhale fields are reset so an inhale or empty array reports no exhale metrics.
			this.pef_index = null
			this.fvc = null
			this.fev1 = null
			this.fev1fvc = null
			exhale_backextapolated_start_index = null
			exhale_backextapolated_start_time_in_s = null
			exhale_backextrapolated_volume_in_l = null
		}

		// Calculate inhale related metrics (PIF, FIVC, FIV1)
		if (this.flow_array_type == FlowArrayType.INHALE && !this.flow_array.isNullOrEmpty()) {
			// flow_array_type is passed so the peak is searched with the inhale sign.
			val (pif, pif_index) = get_peak_flow_and_peak_flow_index(
				this.flow_array!!, flow_array_type = this.flow_array_type
			)
			this.pif = pif
			this.pif_index = pif_index

			// Compute backextrapolated start index, time and volume (following exhale patterns)
			inhale_backextapolated_start_index = if (this.pif != null && this.pif != 0.0 && this.pif_index != null) {
				// Unlike the exhale branch, a peak of exactly 0.0 also skips back-extrapolation.
				get_backextrapolated_start_index(
					this.flow_array!!,
					this.sampling_size,
					FlowArrayType.INHALE,
					this.pif,
					this.pif_index,
					this.volume_array
				)
			} else null

			inhale_backextapolated_start_time_in_s =
				inhale_backextapolated_start_index?.let {
					get_backextrapolated_start_time_in_s(
						it,
						this.sampling_size
					)
				}

			inhale_backextrapolated_volume_in_l = if (inhale_backextapolated_start_index != null) get_backextrapolated_volume(
				this.flow_array!!,
				this.sampling_size,
				this.flow_array_type,
				this.volume_array,
				inhale_backextapolated_start_index
			) else null

			// Compute FIVC (following exhale patterns)
			this.fivc = get_total_volume(
				this.sampling_size, this.volume_array, flow_array_type = FlowArrayType.INHALE
			)

			// Compute FIV1 (following exhale patterns)
			this.fiv1 =
				if (inhale_backextapolated_start_index != null) get_volume_first_n_sec(
					this.flow_array,
					this.sampling_size,
					1.0,
					inhale_backextapolated_start_index,
					this.volume_array,
					FlowArrayType.INHALE
				) else null
		} else {
			// if not inhale, set all related metrics to null
			this.pif = null
			// The inhale fields are reset so an exhale or empty array reports no inhale metrics.
			this.pif_index = null
			this.fivc = null
			this.fiv1 = null
			inhale_backextapolated_start_index = null
			inhale_backextapolated_start_time_in_s = null
			inhale_backextrapolated_volume_in_l = null
		}

		// Set backextrapolated values based on flow array type
		if (this.flow_array_type == FlowArrayType.EXHALE) {
			// The exported back-extrapolation properties take the exhale results only for EXHALE
			// arrays.
			this.backextrapolated_start_index = exhale_backextapolated_start_index
			this.backextrapolated_start_time_in_s = exhale_backextapolated_start_time_in_s
			this.backextrapolated_volume_in_l = exhale_backextrapolated_volume_in_l
		} else {
			// Any type other than EXHALE takes the inhale results. Duration below is computed only
			// when this start index is not null.
			this.backextrapolated_start_index = inhale_backextapolated_start_index
			this.backextrapolated_start_time_in_s = inhale_backextapolated_start_time_in_s
			this.backextrapolated_volume_in_l = inhale_backextrapolated_volume_in_l
		}

		// Compute duration of flow array
		this.duration = if (!this.flow_array.isNullOrEmpty() && this.backextrapolated_start_index != null) get_flow_array_duration(
			this.flow_array!!,
			this.sampling_size,
			this.flow_array_type,
			this.backextrapolated_start_index
		)
		else null
	}

	/**
	 * Recomputed on every call from the current flow_array. Returns null for empty arrays and for
	 * non-exhale arrays.
	 */
	fun time_to_peak_in_s(): Double? =
		if (!flow_array.isNullOrEmpty() && flow_array_type == FlowArrayType.EXHALE) get_time_to_peak_in_s(
			this.flow_array!!, sampling_size
		) else null

	fun rise_time_in_s(): Double? =
		if (!flow_array.isNullOrEmpty() && flow_array_type == FlowArrayType.EXHALE) get_rise_time_in_s(
			this.flow_array!!, sampling_size
		) else null

	/**
	 * Unlike the neighbouring methods, this one applies to both exhale and inhale arrays.
	 */
	fun trailing_zeros_size_in_s(): Double? =
		if (!flow_array.isNullOrEmpty()) get_trailing_zeros_size_in_s(
			this.flow_array!!, sampling_size
		) else null

	/**
	 * Uses only the flow samples, not sampling_size or volume_array.
	 */
	fun last_flow_sample_in_l_per_s(): Double? =
		if (!flow_array.isNullOrEmpty() && flow_array_type == FlowArrayType.EXHALE) get_flow_sample_in_l_per_s(
			this.flow_array!!
		) else null

	/**
	 * Needs sampling_size to know how many samples make up the last second.
	 */
	fun delta_volume_in_last_s_in_l(): Double? =
		if (!flow_array.isNullOrEmpty() && flow_array_type == FlowArrayType.EXHALE) get_delta_volume_in_last_s_in_l(
			sampling_size, flowArray = this.flow_array!!
		) else null
	
	/**
	 * Passes 0.5 s with the stored start index, which may be null when back-extrapolation was
	 * skipped.
	 */
	fun fev05(): Double? = if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE)
		get_volume_first_n_sec(
			this.flow_array,
			sampling_size,
			0.5,
			backextrapolated_start_index,
			volume_array
		) else null

	/**
	 * Same as fev05 but with a 0.75 s window from the back-extrapolated start.
	 */
	fun fev075(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_volume_first_n_sec(
			this.flow_array,
			sampling_size,
			0.75,
			backextrapolated_start_index,
			volume_array
		) else null

	/**
	 * Same as fev05 but with a 6.0 s window. The result depends on how get_volume_first_n_sec
	 * treats recordings shorter than that.
	 */
	fun fev6(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_volume_first_n_sec(
			this.flow_array,
			sampling_size,
			6.0,
			backextrapolated_start_index,
			volume_array
		) else null

	/**
	 * Passes 25 with volume_array to get_peak_at_nn. fef50 and fef75 repeat this with 50 and 75.
	 */
	fun fef25(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_peak_at_nn(
			this.flow_array!!, 25, sampling_size, this.volume_array
		) else null

	fun fef50(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_peak_at_nn(
			this.flow_array!!, 50, sampling_size, this.volume_array
		) else null

	fun fef75(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_peak_at_nn(
			this.flow_array!!, 75, sampling_size, this.volume_array
		) else null

	/**
	 * Passes 25 and 75 together to get_peak_between_nn_mm, which uses volume_array.
	 */
	fun fef2575(): Double? =
		if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.EXHALE) get_peak_between_nn_mm(
			this.flow_array!!, 25, 75, sampling_size, this.volume_array
		) else null

	/**
	 * Combines the stored pef and fev1. Both are null for inhale arrays, so this returns null for
	 * them.
	 */
	fun edi(): Double? {
		if (this.pef != null && this.fev1 != null) {
			return get_edi(this.pef!!, this.fev1!!)
		} else {
			return null
		}
	}

	/**
	 * Inhale counterpart of fef50. It passes FlowArrayType.INHALE so get_peak_at_nn works with
	 * inhale data.
	 */
	fun fif50(): Double? = if (!flow_array.isNullOrEmpty() && this@SpiroArray.flow_array_type == FlowArrayType.INHALE)
		get_peak_at_nn(
			this.flow_array!!, 50, sampling_size, this.volume_array, FlowArrayType.INHALE
		) else null
}

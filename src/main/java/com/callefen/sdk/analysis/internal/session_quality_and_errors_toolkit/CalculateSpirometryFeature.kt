package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit

import com.callefen.sdk.analysis.internal.get_flow_array_smooth
import com.callefen.sdk.analysis.internal.get_peak_flow_and_peak_flow_index
import com.callefen.sdk.analysis.internal.get_total_volume
import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.internal.models.SpiroArray
import com.callefen.sdk.analysis.internal.models.SpiroTest
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.FluidDynamicsAlgorithmVersion
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/* Spirometry quality features of a single test; each feature can also be invoked by name. */
internal open class CalculateSpirometryFeature @Throws(ErrorHandlingException::class, NumericsException::class) constructor(
    val spiro_test: SpiroTest,
    val fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion,
    val human: Human? = null,
    val test_type: SessionType = SessionType.REGULAR
) {
    /**
     * Times are in seconds, volumes in litres and flows in litres per second, except
     * cough_height_in_l_per_s, which is used as a fraction of peak flow. Keys must match the names
     * read in init.
     */
    companion object {
        // V1 of Fluid Dynamics
        val FEATURE_PARAMETERS_FLUID_DYNAMICS_V1: Map<String, Double> = mapOf(
            "max_time_to_peak_in_s" to 0.25,
            "max_backextrapolated_volume_in_l" to 0.15,
            "cough_width_in_s" to 0.12,
            "cough_height_in_l_per_s" to 0.08,
            "max_delta_vol_last_second_in_l" to 0.1,
            "gc_max_flow_prior_zero_sample_in_l_per_s" to 0.25,
            "gc_look_at_previous_n_s" to 0.1,
            "spirometer_max_volume_in_l" to 10.0,
            "spirometer_min_volume_in_l" to 0.5,
            "spirometer_max_peak_flow_in_ls" to 15.0,
            "spirometer_min_peak_flow_in_ls" to 0.5,
            "max_rise_time_in_s" to 0.15,
            "max_hesitation_time_in_s" to 2.0
        )

        // V2 of Fluid Dynamics
        val FEATURE_PARAMETERS_FLUID_DYNAMICS_V2: Map<String, Double> = mapOf(
            "max_time_to_peak_in_s" to 0.14,
            "max_backextrapolated_volume_in_l" to 0.1,
            "cough_width_in_s" to 0.12,
            "cough_height_in_l_per_s" to 0.12,
            "max_delta_vol_last_second_in_l" to 0.1,
            "gc_max_flow_prior_zero_sample_in_l_per_s" to 0.2,
            "gc_look_at_previous_n_s" to 0.1,
            "spirometer_max_volume_in_l" to 10.0,
            "spirometer_min_volume_in_l" to 0.5,
            "spirometer_max_peak_flow_in_ls" to 15.0,
            "spirometer_min_peak_flow_in_ls" to 0.5,
            "max_rise_time_in_s" to 0.15,
            "max_hesitation_time_in_s" to 2.0
        )
    }

    val max_time_to_peak_in_s: Double
    val max_backextrapolated_volume_in_l: Double
    val cough_width_in_s: Double
    val cough_height_in_l_per_s: Double
    val max_delta_vol_last_second_in_l: Double
    val gc_max_flow_prior_zero_sample_in_l_per_s: Double
    val gc_look_at_previous_n_s: Double
    val max_rise_time_in_s: Double
    val max_hesitation_time_in_s: Double

    // Forced exhale spiro array
    val forced_exhale_spiro_array: SpiroArray
    val forced_exhale_flow_array: List<Double>
    val forced_exhale_volume_array: List<Double>
    val forced_exhale_flow_array_smooth: List<Double>
    val sampling_size: Double

    // Forced inhale
    val forced_inhale_spiro_array: SpiroArray?
    val forced_inhale_flow_array: List<Double>?

    // Deep inhale spiro array
    val deep_inhale_spiro_array: SpiroArray?
    val deep_inhale_flow_array: List<Double>?

    // Measured values
    val fvc_measured: Double?
    val pef_measured: Double?
    val fivc_measured: Double?
    val pif_measured: Double?

    // SpiroArray features
    val backextrapolated_start_index: Int?
    val backextrapolated_volume_in_l: Double?
    val time_to_peak_in_s: Double?
    val rise_time_in_s: Double?
    val hesitation_time_in_s: Double?

    // End-of-exhale features
    val delta_vol_last_s_in_l: Double?
    val last_flow_sample_in_l_per_s: Double?

    // General features
    val spirometer_max_volume_in_l: Double?
    val spirometer_min_volume_in_l: Double?
    val spirometer_max_peak_flow_in_ls: Double?
    val spirometer_min_peak_flow_in_ls: Double?

    init {
        // Select feature parameters for the specific FluidDynamics algorithm version
        val feature_parameters: Map<String, Double> =
            if (fluid_dynamics_algorithm_version == FluidDynamicsAlgorithmVersion.V1) {
                // Any version other than V1 uses the V2 parameters.
                FEATURE_PARAMETERS_FLUID_DYNAMICS_V1
            } else {
                FEATURE_PARAMETERS_FLUID_DYNAMICS_V2
            }

        // Store the parameters
        this.max_time_to_peak_in_s = feature_parameters["max_time_to_peak_in_s"]!!
        // Both parameter maps define every key read with !!, so a key added to one map must also
        // go into the other, or construction fails for that version.
        this.max_backextrapolated_volume_in_l = feature_parameters["max_backextrapolated_volume_in_l"]!!
        this.cough_width_in_s = feature_parameters["cough_width_in_s"]!!
        this.cough_height_in_l_per_s = feature_parameters["cough_height_in_l_per_s"]!!
        this.max_delta_vol_last_second_in_l = feature_parameters["max_delta_vol_last_second_in_l"]!!
        this.gc_max_flow_prior_zero_sample_in_l_per_s =
            feature_parameters["gc_max_flow_prior_zero_sample_in_l_per_s"]!!
        this.gc_look_at_previous_n_s = feature_parameters["gc_look_at_previous_n_s"]!!
        this.max_rise_time_in_s = feature_parameters["max_rise_time_in_s"]!!
        this.max_hesitation_time_in_s = feature_parameters["max_hesitation_time_in_s"]!!

        // Initialize forced exhale array
        val exhaleArray = spiro_test.forced_exhale_spiro_array
            ?: throw ErrorHandlingException("forced_exhale_spiro_array cannot be None for error handling calculation")

        this.forced_exhale_spiro_array = exhaleArray

        val flowArray = exhaleArray.flow_array
            ?: throw ErrorHandlingException("forced_exhale_spiro_array cannot be None for error handling calculation")

        this.forced_exhale_flow_array = flowArray
        // A null volume array fails here with a NullPointerException rather than an
        // ErrorHandlingException.
        this.forced_exhale_volume_array = exhaleArray.volume_array!!
        // Within this class the smoothed flow is read only by the cough search.
        this.forced_exhale_flow_array_smooth = get_flow_array_smooth(forced_exhale_flow_array)
        this.sampling_size = exhaleArray.sampling_size

        // Forced inhale
        this.forced_inhale_spiro_array = spiro_test.forced_inhale_spiro_array
        this.forced_inhale_flow_array = forced_inhale_spiro_array?.flow_array

        // Deep inhale
        this.deep_inhale_spiro_array = spiro_test.deep_inhale_spiro_array
        this.deep_inhale_flow_array = deep_inhale_spiro_array?.flow_array

        // Measured values
        if (spiro_test.measured_values == null) {
            // Measured values are computed at most once and stored on spiro_test. The range and
            // ratio checks return no flag for any value that is still null.
            spiro_test.compute_measured_values()
        }
        this.fvc_measured = spiro_test.measured_values?.fvc_measured
        this.pef_measured = spiro_test.measured_values?.pef_measured
        this.fivc_measured = spiro_test.measured_values?.fivc_measured
        this.pif_measured = spiro_test.measured_values?.pif_measured

        // SpiroArray features
        this.backextrapolated_start_index = exhaleArray.backextrapolated_start_index
        this.backextrapolated_volume_in_l = exhaleArray.backextrapolated_volume_in_l
        this.time_to_peak_in_s = exhaleArray.time_to_peak_in_s()
        this.rise_time_in_s = exhaleArray.rise_time_in_s()
        this.hesitation_time_in_s = spiro_test.hesitation_time_in_s

        // End-of-exhale features
        this.delta_vol_last_s_in_l = exhaleArray.delta_volume_in_last_s_in_l()
        this.last_flow_sample_in_l_per_s = exhaleArray.last_flow_sample_in_l_per_s()

        // General features
        this.spirometer_max_volume_in_l = feature_parameters["spirometer_max_volume_in_l"]
        this.spirometer_min_volume_in_l = feature_parameters["spirometer_min_volume_in_l"]
        this.spirometer_max_peak_flow_in_ls = feature_parameters["spirometer_max_peak_flow_in_ls"]
        this.spirometer_min_peak_flow_in_ls = feature_parameters["spirometer_min_peak_flow_in_ls"]
    }

    /*HELPER FEATURE METHODS (returns a SpirometryFeatureFeed object)*/

    fun contains_faulty_zero_flow_setting(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(false)
    }

    /**
     * Check if the hesitation time is above a max value
     */
    fun contains_large_hesitation_time(max_hesitation_time_in_s_override: Double? = null): SpirometryFeatureFeed {
        val max_hesitation_time_in_s_ = max_hesitation_time_in_s_override ?: this.max_hesitation_time_in_s

        // A missing hesitation time is not flagged and is reported as a null value.
        return if (hesitation_time_in_s != null && hesitation_time_in_s > max_hesitation_time_in_s_) {
            SpirometryFeatureFeed(response = true, value = hesitation_time_in_s)
        } else {
            SpirometryFeatureFeed(response = false, value = hesitation_time_in_s)
        }
    }

    fun contains_weak_initial_deep_inhale(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(false)
    }

    /**
     * Check if the rise time on the flow versus time curve is above a max value
     */
    fun contains_large_rise_time(max_rise_time_in_s_override: Double? = null): SpirometryFeatureFeed {
        val max_rise_time_in_s_ = max_rise_time_in_s_override ?: this.max_rise_time_in_s

        // rise_time_in_s must be non-null here.
        return if (rise_time_in_s!! > max_rise_time_in_s_) {
            SpirometryFeatureFeed(response = true, value = rise_time_in_s)
        } else {
            SpirometryFeatureFeed(response = false, value = rise_time_in_s)
        }
    }

    fun contains_obstructed_mouthpiece(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(false)
    }

    fun contains_variable_effort(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(false)
    }

    fun contains_leak(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(false)
    }

    /**
     * Check if the exhale peak flow is within the spirometer range
     */
    fun contains_flow_outside_range(): SpirometryFeatureFeed {
        if (pef_measured != null) {
            // The limits are inclusive, so a PEF exactly at either limit is not flagged; no PEF
            // means no flag.
            if (pef_measured > spirometer_max_peak_flow_in_ls!! || pef_measured < spirometer_min_peak_flow_in_ls!!) {
                return SpirometryFeatureFeed(response = true, value = pef_measured)
            }
        }
        return SpirometryFeatureFeed(response = false)
    }

    /**
     * Check if FVC has an acceptable value given the hardware range
     */
    fun contains_volume_outside_range(): SpirometryFeatureFeed {
        if (fvc_measured != null) {
            // The limits are inclusive, so an FVC exactly at either limit is not flagged; no FVC
            // means no flag.
            if (fvc_measured > spirometer_max_volume_in_l!! || fvc_measured < spirometer_min_volume_in_l!!) {
                return SpirometryFeatureFeed(response = true, value = fvc_measured)
            }
        }
        return SpirometryFeatureFeed(response = false)
    }

    /**
     * Check that the time to peak flow is below a certain value
     */
    fun contains_large_time_to_peak(max_time_to_peak_in_s_override: Double? = null): SpirometryFeatureFeed {
        val max_time_to_peak_in_s_ = max_time_to_peak_in_s_override ?: this.max_time_to_peak_in_s

        // Test that the length of the array is large enough to run the calc.
        if (forced_exhale_flow_array.size < (max_time_to_peak_in_s_ / sampling_size).roundToInt()) {
            return SpirometryFeatureFeed(response = false)
        }
        // time_to_peak_in_s must be non-null once the length check passes.
        return if (time_to_peak_in_s!! > max_time_to_peak_in_s_) {
            SpirometryFeatureFeed(response = true, value = time_to_peak_in_s)
        } else {
            SpirometryFeatureFeed(response = false, value = time_to_peak_in_s)
        }
    }

    /**
     * Check if the backextrapolated / negative volume is above a certain threshold
     */
    @Throws(NumericsException::class)
    fun contains_large_backextrapolated_volume(max_backextrapolated_volume_in_l_override: Double? = null): SpirometryFeatureFeed {
        val max_backextrapolated_volume_in_l_ = max_backextrapolated_volume_in_l_override
            ?: this.max_backextrapolated_volume_in_l

        // If the array is too short to run the calc, flag it
        if (forced_exhale_flow_array.size < 20) {
            // Unlike the other short-array guards, an exhale under 20 samples is flagged, with
            // value 0.0.
            return SpirometryFeatureFeed(response = true, value = 0.0)
        }

        val total_volume_in_l = get_total_volume(sampling_size, forced_exhale_volume_array)

        // The allowed volume is the larger of 5% of total volume and the parameter. For example, a
        // total of 4 L gives 0.2 L against V1's 0.15 L, so up to 0.2 L passes.
        // backextrapolated_volume_in_l must be non-null here.
        return if (backextrapolated_volume_in_l!! <= max(.05F * total_volume_in_l, max_backextrapolated_volume_in_l_)) {
            SpirometryFeatureFeed(response = false, value = backextrapolated_volume_in_l)
        } else {
            SpirometryFeatureFeed(response = true, value = backextrapolated_volume_in_l)
        }
    }

    /**
     * Check if there is a cough in the signal
     */
    fun contains_cough(
        cough_width_in_s_override: Double? = null,
        cough_height_in_l_per_s_override: Double? = null
    ): SpirometryFeatureFeed {
        return _compute_contains_cough(
            cough_width_in_s_override = cough_width_in_s_override,
            cough_height_in_l_per_s_override = cough_height_in_l_per_s_override, in_first_n_seconds = null
        )
    }

    /**
     * Check if there is a cough in the first second of the exhale
     */
    fun contains_cough_in_first_s(
        cough_width_in_s_override: Double? = null,
        cough_height_in_l_per_s_override: Double? = null
    ): SpirometryFeatureFeed {
        return _compute_contains_cough(
            cough_width_in_s_override = cough_width_in_s_override,
            cough_height_in_l_per_s_override = cough_height_in_l_per_s_override, in_first_n_seconds = 1.0
        )
    }

    /**
     * Check if there is a cough in the first n seconds of the exhale
     */
    fun _compute_contains_cough(
        cough_width_in_s_override: Double? = null,
        cough_height_in_l_per_s_override: Double? = null,
        in_first_n_seconds: Double? = null
    ): SpirometryFeatureFeed {
        val cough_width_in_s_ = cough_width_in_s_override ?: this.cough_width_in_s
        val cough_height_in_l_per_s_ = cough_height_in_l_per_s_override ?: this.cough_height_in_l_per_s

        // Prevent the cough algorithm from crashing for short arrays
        if (forced_exhale_flow_array.size < 30) {
            return SpirometryFeatureFeed(response = false)
        }

        val (max_flow, _) = get_peak_flow_and_peak_flow_index(forced_exhale_flow_array_smooth)
        // Without a time limit the whole smoothed array is scanned. With one, the scan stops n
        // seconds after the backextrapolated start index, which must then be non-null.
        val analyzed_array_length = if (in_first_n_seconds == null) {
            forced_exhale_flow_array_smooth.size
        } else {
            // Sample count of the first n seconds, counted from the backextrapolated start index
            val first_n_seconds_samples = (in_first_n_seconds / sampling_size).roundToInt()
            min(
                forced_exhale_flow_array_smooth.size,
                backextrapolated_start_index!! + first_n_seconds_samples
            )
        }

        // Cough width in samples, e.g. 0.12 s at 0.01 s per sample gives 12.
        val window_size = (cough_width_in_s_ / sampling_size).roundToInt()
        // The cough height parameter is used as a fraction of the smoothed peak flow, not as an
        // absolute flow. For example, V2's 0.12 with a peak of 8 L/s gives 0.96 L/s, so the first
        // zone must exceed the middle one by 0.48 L/s and the last zone by 0.96 L/s.
        val min_height = cough_height_in_l_per_s_ * max_flow

        // Ensure there is enough data to process
        if (analyzed_array_length - 2 * window_size < 2 * window_size + 1) {
            return SpirometryFeatureFeed(response = false)
        }

        // Iterate over the array
        for (window_ll in 0..(analyzed_array_length - (2 * window_size + 1))) {
            // An index past the end of the smoothed array skips that window instead of ending the
            // scan.
            try {
                val window_lr = window_ll + window_size
                val window_rr = window_lr + window_size
                // Low-Cough (LC): the first zone is higher than the second zone by half the minimum height
                val current_cough_arr_width_LC = forced_exhale_flow_array_smooth[window_ll] >
                        forced_exhale_flow_array_smooth[window_lr] + min_height / 2
                // High-Cough (HC) is in the last zone slightly higher than the second zone by a height
                val current_cough_arr_height_HC = forced_exhale_flow_array_smooth[window_rr] >
                        forced_exhale_flow_array_smooth[window_lr] + min_height
                // We only return True if the sequence LC, C, HC is anywhere in the analyzed part of the flow array
                if (current_cough_arr_width_LC && current_cough_arr_height_HC) {
                    return SpirometryFeatureFeed(response = true)
                }
            } catch (e: IndexOutOfBoundsException) {
                continue
            }
        }

        return SpirometryFeatureFeed(response = false)
    }

    /**
     * Check if there is glottic closure in the forced exhale
     */
    @Throws(ErrorHandlingException::class)
    fun contains_glottic_closure_ls_method(
        gc_max_flow_prior_zero_sample_in_l_per_s_override: Double? = null,
        gc_look_at_previous_n_s_override: Double? = null
    ): SpirometryFeatureFeed {
        return _compute_contains_glottic_closure_ls_method(
            gc_max_flow_prior_zero_sample_in_l_per_s_override = gc_max_flow_prior_zero_sample_in_l_per_s_override,
            gc_look_at_previous_n_s_override = gc_look_at_previous_n_s_override,
            in_first_second = false, after_first_second = false
        )
    }

    /**
     * Check if there is glottic closure in the first second of the forced exhale
     */
    @Throws(ErrorHandlingException::class)
    fun contains_glottic_closure_in_first_s_ls_method(
        gc_max_flow_prior_zero_sample_in_l_per_s_override: Double? = null,
        gc_look_at_previous_n_s_override: Double? = null
    ): SpirometryFeatureFeed {
        return _compute_contains_glottic_closure_ls_method(
            gc_max_flow_prior_zero_sample_in_l_per_s_override = gc_max_flow_prior_zero_sample_in_l_per_s_override,
            gc_look_at_previous_n_s_override = gc_look_at_previous_n_s_override,
            in_first_second = true, after_first_second = false
        )
    }

    /**
     * Check if there is glottic closure after the first second of the forced exhale
     */
    @Throws(ErrorHandlingException::class)
    fun contains_glottic_closure_after_first_s_ls_method(
        gc_max_flow_prior_zero_sample_in_l_per_s_override: Double? = null,
        gc_look_at_previous_n_s_override: Double? = null
    ): SpirometryFeatureFeed {
        return _compute_contains_glottic_closure_ls_method(
            gc_max_flow_prior_zero_sample_in_l_per_s_override = gc_max_flow_prior_zero_sample_in_l_per_s_override,
            gc_look_at_previous_n_s_override = gc_look_at_previous_n_s_override,
            in_first_second = false, after_first_second = true
        )
    }

    /**
     * Check if there is glottic closure in the forced exhale
     */
    @Throws(ErrorHandlingException::class)
    fun _compute_contains_glottic_closure_ls_method(
        gc_max_flow_prior_zero_sample_in_l_per_s_override: Double? = null,
        gc_look_at_previous_n_s_override: Double? = null,
        in_first_second: Boolean = false,
        after_first_second: Boolean = false
    ): SpirometryFeatureFeed {
        val gc_max_flow_prior_zero_sample_in_l_per_s_ = gc_max_flow_prior_zero_sample_in_l_per_s_override
            ?: this.gc_max_flow_prior_zero_sample_in_l_per_s
        val gc_look_at_previous_n_s_ = gc_look_at_previous_n_s_override ?: this.gc_look_at_previous_n_s

        // Calculate sampling size
        val sampling_size = forced_exhale_spiro_array.sampling_size

        // Calculate number of samples for 1 second
        val num_samples_in_first_second = floor(1 / sampling_size).toInt()

        // In case "in_first_second" and "after_first_second" are both True, throw
        if (in_first_second && after_first_second) {
            // The two window flags are mutually exclusive; with both false the whole exhale is
            // searched.
            throw ErrorHandlingException("One of in_first_second and after_first_second must be false.")
        }

        // Get look_back_samples
        val look_back_samples = floor(gc_look_at_previous_n_s_ / sampling_size).toInt()

        // Get flow_array that needs to be evaluated
        var current_flow_array = when {
            // take returns the whole array when the exhale is shorter than one second.
            in_first_second -> forced_exhale_flow_array.take(num_samples_in_first_second)
            after_first_second -> {
                // Starts look_back_samples before the one-second mark so a zero just after one
                // second still has a full look-back window; e.g. sampling_size 0.01 and 0.1 s give
                // 100 - 10 = 90. An exhale no longer than that start gives an empty slice and no
                // flag.
                val startIndex = num_samples_in_first_second - look_back_samples
                val endIndex = forced_exhale_flow_array.size
                if (startIndex < endIndex) {
                    forced_exhale_flow_array.subList(startIndex, endIndex)
                } else {
                    emptyList()
                }
            }

            else -> forced_exhale_flow_array
        }
        // If current array is empty, return False
        if (current_flow_array.isEmpty()) {
            return SpirometryFeatureFeed(response = false)
        }

        // If in the first second is not included at least one second
        if (in_first_second && current_flow_array.size < num_samples_in_first_second || after_first_second || !in_first_second && !after_first_second) {
            // Include last 0 value after the evaluated section of the exhaled_flow_array to truncate a possible
            // cough
            current_flow_array += listOf(0.0)
        }

        // Now iterate over exhaled_flow_array
        for (sample_index in look_back_samples until current_flow_array.size) {
            // Current sample needs to be 0
            if (current_flow_array[sample_index] == 0.0) {
                // Previous samples needs to be higher than gc_max_flow_prior_zero_sample_in_l_per_s_
                val previous_samples = current_flow_array.subList(sample_index - look_back_samples, sample_index)
                // If any of the previous samples is greater than gc_max_flow_prior_zero_sample_in_l_per_s_
                if (previous_samples.any { it > gc_max_flow_prior_zero_sample_in_l_per_s_ }) {
                    // Return True
                    return SpirometryFeatureFeed(response = true, value = current_flow_array[sample_index - 1])
                }
            }
        }

        // Return False
        return SpirometryFeatureFeed(response = false)
    }

    /**
     * Check if volume has plateau in the last seconds of the forced exhale
     */
    fun contains_missing_plateau_in_tail(max_delta_vol_last_second_in_l_override: Double? = null): SpirometryFeatureFeed {
        val max_delta_vol_last_second_in_l_ = max_delta_vol_last_second_in_l_override
            ?: this.max_delta_vol_last_second_in_l

        // delta_vol_last_s_in_l must be non-null; a value exactly at the limit passes.
        return if (delta_vol_last_s_in_l!! <= max_delta_vol_last_second_in_l_) {
            SpirometryFeatureFeed(response = false, value = delta_vol_last_s_in_l)
        } else {
            SpirometryFeatureFeed(response = true, value = delta_vol_last_s_in_l)
        }
    }

    /**
     * Check if the FIVC is below 90% of the FVC
     */
    fun contains_low_final_forced_inspiration(): SpirometryFeatureFeed {
        if (fvc_measured == null) {
            return SpirometryFeatureFeed(response = false)
        }
        if (fivc_measured == null) {
            return SpirometryFeatureFeed(response = false)
        }

        val fivcOVERfvc = fivc_measured / fvc_measured

        // e.g. FIVC 3.5 L over FVC 4.0 L gives 0.875, which is flagged.
        return if (fivcOVERfvc < 0.90F) {
            SpirometryFeatureFeed(response = true, value = fivcOVERfvc)
        } else {
            SpirometryFeatureFeed(response = false, value = fivcOVERfvc)
        }
    }

    /**
     * Check if the FIVC exceeds the FVC by more than 5% of the FVC or 0.1 L, whichever is larger
     */
    fun contains_incomplete_initial_deep_inhale(): SpirometryFeatureFeed {
        if (fivc_measured == null) {
            return SpirometryFeatureFeed(response = false)
        }

        // When FIVC is present, FVC must be present too, or this throws.
        val fvc_measured = this.fvc_measured!!

        val volume_difference = round(fivc_measured - fvc_measured, 4)

        // The limit is the larger of 5% of FVC and 0.1 L, with both the 5% value and the
        // difference rounded to 4 places. For example, FVC 4.0 L allows 0.2 L, so FIVC 4.25 L is
        // flagged, while FVC 1.5 L falls back to 0.1 L.
        return if (volume_difference > max(round(.05F * fvc_measured, 4), 0.1)) {
            SpirometryFeatureFeed(response = true, value = volume_difference)
        } else {
            SpirometryFeatureFeed(response = false, value = volume_difference)
        }
    }

    /**
     * Check if the FIVC is greater than the FVC. This is incompatible.
     */
    fun contains_fivc_greater_than_fvc(): SpirometryFeatureFeed {
        if (fivc_measured == null) {
            // return since fivc none
            return SpirometryFeatureFeed(response = false)
        }

        // When FIVC is present, FVC must be present too, or this throws.
        val fvc_measured = this.fvc_measured!!

        // Calculate difference and round to 6 decimal places
        val volume_difference = round(fivc_measured - fvc_measured, 6)

        // Because of the rounding above, a difference below about 5e-7 L is not flagged.
        return if (volume_difference > 0.0) {
            SpirometryFeatureFeed(response = true, value = volume_difference)
        } else {
            SpirometryFeatureFeed(response = false, value = volume_difference)
        }
    }

    /**
     * Not applicable
     */
    fun contains_fvc_less_than_previous(): SpirometryFeatureFeed {
        return SpirometryFeatureFeed(response = false)
    }

    /**
     * Check that the fvc is not smaller than the max for this person
     * Check that the fvc is repeatable for this person
     * If ref_value is not None, then it means it was found in history.
     * In that case, it should not be repeatable. If it is repeatable,
     * We return false so that the test is checked manually.
     * ref_value can be a previous value in history or the max in history
     */
    fun contains_fvc_smaller_than_max_and_not_repeatable(ref_value: Double?): SpirometryFeatureFeed {
        if (ref_value == null) {
            return SpirometryFeatureFeed(response = false)
        }

        // Without a human or a measured FVC there is nothing to compare.
        if (human == null || fvc_measured == null) {
            return SpirometryFeatureFeed(response = false)
        }

        // An FVC at or above the reference is never flagged, so only shortfalls are tested for
        // repeatability.
        if (fvc_measured >= ref_value) {
            return SpirometryFeatureFeed(response = false)
        }

        // If the test was from an adult
        // OK means that the differences is < .15 L
        return if (human.age > 6) {
            if (abs(fvc_measured - ref_value) <= .15F) {
                SpirometryFeatureFeed(response = false)
            } else {
                SpirometryFeatureFeed(response = true)
            }
        } else {
            // In children, they can really have quite a different FVC so OK means that the difference is < 10% of
            // history
            if (abs(fvc_measured - ref_value) <= max(.1, ref_value * .1)) {
                SpirometryFeatureFeed(response = false)
            } else {
                SpirometryFeatureFeed(response = true)
            }
        }
    }

    /**
     *  Check that the duration is greater than 15sec to make sure the operator didn't stop the
     *  test prematurely
     */
    fun contains_duration_less_than_15_s(): SpirometryFeatureFeed {
        // duration must be non-null; anything below 15 is flagged, and 15 itself passes.
        val duration = forced_exhale_spiro_array.duration!!

        return if (duration < 15) {
            SpirometryFeatureFeed(response = true, value = forced_exhale_spiro_array.duration)
        } else {
            SpirometryFeatureFeed(response = false, value = forced_exhale_spiro_array.duration)
        }
    }

    /**
     * Check if EOFE criteria are met
     * True is required to make sure that all 3 of the features are true for the error to be
     * rise for EOFE
     */
    fun contains_eofe_criteria_not_met(features: Map<String, Boolean>): SpirometryFeatureFeed {
        // A missing key does not compare equal to true, so all three features must be present and
        // flagged.
        return if (
            features["contains_fvc_smaller_than_max_and_not_repeatable"] == true
            && features["contains_duration_less_than_15_s"] == true
            && features["contains_missing_plateau_in_tail"] == true
        ) {
            SpirometryFeatureFeed(response = true)
        } else {
            SpirometryFeatureFeed(response = false)
        }
    }

    /**
     * Check if the FVC is smaller than the past FVC
     * If ref_value is not None, then it means it was found in history.
     */
    fun contains_fvc_less_than_max_previous_fvc(ref_value: Double?): SpirometryFeatureFeed {
        // If there is no previous history (in case of first test)
        if (fvc_measured == null || ref_value == null) {
            return SpirometryFeatureFeed(response = false)
        }

        // FVC is smaller than the past FVC
        return if (fvc_measured < ref_value) {
            SpirometryFeatureFeed(response = true)
        } else {
            SpirometryFeatureFeed(response = false)
        }
    }

    /**
     * Check that the duration is not less than 15sec and plateau and problem is fixed
     */
    fun contains_no_plateau_nor_15s(features: Map<String, Boolean>): SpirometryFeatureFeed {
        // Both flags must be present and true.
        return if (features["contains_duration_less_than_15_s"] == true && features["contains_missing_plateau_in_tail"] == true) {
            SpirometryFeatureFeed(response = true)
        } else {
            SpirometryFeatureFeed(response = false)
        }
    }

    /**
     * Checks whether the deep inhale flow is missing.
     */
    fun contains_no_deep_inhale(): SpirometryFeatureFeed {
        // A missing array and an array without flow are both treated as missing.
        return if (deep_inhale_spiro_array?.flow_array == null) {
            SpirometryFeatureFeed(response = true)
        } else {
            SpirometryFeatureFeed(response = false)
        }
    }

    /**
     * Checks whether the forced inhale flow is missing in a full loop session.
     */
    fun contains_no_forced_inhale(): SpirometryFeatureFeed {
        // Only FULL_LOOP sessions require a forced inhale; other session types always pass.
        if (test_type == SessionType.FULL_LOOP) {
            if (forced_inhale_spiro_array == null || forced_inhale_spiro_array.flow_array == null) {
                return SpirometryFeatureFeed(response = true)
            }
        }

        return SpirometryFeatureFeed(response = false)
    }

    /*METHOD INVOKER*/

    /**
     * Dispatch a feature method by name.
     * `arg1` and `arg2` are passed to the methods that take overrides or a reference value.
     */
    @Throws(ErrorHandlingException::class, NumericsException::class)
    fun invokeMethod(
        methodName: String,
        arg1: Double? = null,
        arg2: Double? = null
    ): SpirometryFeatureFeed {
        // arg1 is the first override or the reference value, and arg2 the second override; methods
        // that take fewer ignore the rest. Unknown names throw.
        return when (methodName) {
            "contains_faulty_zero_flow_setting" -> contains_faulty_zero_flow_setting()
            "contains_large_hesitation_time" -> contains_large_hesitation_time(arg1)
            "contains_weak_initial_deep_inhale" -> contains_weak_initial_deep_inhale()
            "contains_large_rise_time" -> contains_large_rise_time(arg1)
            "contains_obstructed_mouthpiece" -> contains_obstructed_mouthpiece()
            "contains_variable_effort" -> contains_variable_effort()
            "contains_leak" -> contains_leak()
            "contains_flow_outside_range" -> contains_flow_outside_range()
            "contains_volume_outside_range" -> contains_volume_outside_range()
            "contains_large_time_to_peak" -> contains_large_time_to_peak(arg1)
            "contains_large_backextrapolated_volume" -> contains_large_backextrapolated_volume(arg1)
            "contains_cough" -> contains_cough(arg1, arg2)
            "contains_cough_in_first_s" -> contains_cough_in_first_s(arg1, arg2)
            "contains_glottic_closure_ls_method" -> contains_glottic_closure_ls_method(arg1, arg2)
            "contains_glottic_closure_in_first_s_ls_method" -> contains_glottic_closure_in_first_s_ls_method(arg1, arg2)
            "contains_glottic_closure_after_first_s_ls_method" -> contains_glottic_closure_after_first_s_ls_method(arg1, arg2)
            "contains_missing_plateau_in_tail" -> contains_missing_plateau_in_tail(arg1)
            "contains_low_final_forced_inspiration" -> contains_low_final_forced_inspiration()
            "contains_incomplete_initial_deep_inhale" -> contains_incomplete_initial_deep_inhale()
            "contains_fivc_greater_than_fvc" -> contains_fivc_greater_than_fvc()
            "contains_fvc_less_than_previous" -> contains_fvc_less_than_previous()
            "contains_fvc_smaller_than_max_and_not_repeatable" -> contains_fvc_smaller_than_max_and_not_repeatable(arg1)
            "contains_duration_less_than_15_s" -> contains_duration_less_than_15_s()
            "contains_fvc_less_than_max_previous_fvc" -> contains_fvc_less_than_max_previous_fvc(arg1)
            "contains_no_deep_inhale" -> contains_no_deep_inhale()
            "contains_no_forced_inhale" -> contains_no_forced_inhale()
            else -> throw ErrorHandlingException("$methodName is not supported")
        }
    }

    /**
     * Flag-dependent methods
     */
    @Throws(ErrorHandlingException::class)
    fun invokeMethod(
        methodName: String,
        features: Map<String, SpirometryFeatureFeed>,
        refValue: Double? = null
    ): SpirometryFeatureFeed {
        // Only the response flags reach the combined checks; the feature values are dropped.
        val featureFlags = features.mapValues { it.value.response }

        return when (methodName) {
            "contains_eofe_criteria_not_met" -> contains_eofe_criteria_not_met(featureFlags)
            "contains_no_plateau_nor_15s" -> contains_no_plateau_nor_15s(featureFlags)
            else -> throw ErrorHandlingException("$methodName is not supported")
        }
    }
}

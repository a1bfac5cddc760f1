/*
 * Models one spirometry manoeuvre from the flow data of up to three phases and the subject's
 * predicted values. The constructor checks the sampling size and wraps each raw flow list in a
 * SpiroArray; a forced exhale is required, while the deep inhale and forced inhale are optional.
 * Results are computed on demand and stored in mutable fields, and some steps read what earlier
 * steps stored: relative-to-predicted values and lung age both need measured_values, and the
 * feedback step builds its ErrorHandlerAts2019 on first use. _compute_test_values runs these steps
 * in a valid order and adds the plot arrays from get_display_arrays and pad_fv; the status
 * accessors and the a-posteriori recompute then read test_values_ats_2019.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.SAMPLING_SIZE_ALLOWED
import com.callefen.sdk.analysis.internal.computeRelativeToPredictedValues
import com.callefen.sdk.analysis.internal.get_fev1fvc_from_data
import com.callefen.sdk.analysis.internal.get_lung_age_from_fev1_measured_and_human
import com.callefen.sdk.analysis.internal.get_ratio_from_data
import com.callefen.sdk.analysis.internal.models.enums.FlowArrayPhase
import com.callefen.sdk.analysis.internal.models.enums.FlowArrayType
import com.callefen.sdk.analysis.internal.models.enums.ObservableStatus
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.ErrorHandlerAts2019
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.FluidDynamicsAlgorithmVersion
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.Feedback
import com.callefen.sdk.analysis.internal.utilities.ZeroTrimMethod
import com.callefen.sdk.analysis.internal.utilities.cumSum
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.MalformedArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroTestException

import io.github.aakira.napier.Napier

import kotlin.math.abs
import kotlin.math.min

/**
 * Each phase can be given either as a ready SpiroArray or as a flow list; when both are given, the
 * SpiroArray wins and the list is overwritten from it. The *_measured_device values, when not
 * null, take precedence over the values computed from the arrays. sampling_size is the time step
 * per sample: volumes are cumulative flow sums multiplied by it, and times are the index
 * multiplied by it.
 */
internal class SpiroTest @Throws(
    MalformedArrayException::class,
    NumericsException::class,
    SpiroArrayException::class,
    SpiroTestException::class
) constructor(
    val human: Human,
    var test_type: SessionType,
    var forced_exhale_flow_array: List<Double>? = null,
    var forced_exhale_spiro_array: SpiroArray? = null,
    var deep_inhale_flow_array: List<Double>? = null,
    var deep_inhale_spiro_array: SpiroArray? = null,
    val parse_raw_values: Boolean = true,
    val sampling_size: Double = 0.01,
    var forced_inhale_flow_array: List<Double>? = null,
    var forced_inhale_spiro_array: SpiroArray? = null,
    var fvc_measured_device: Double? = null,
    var fev1_measured_device: Double? = null,
    var pef_measured_device: Double? = null,
    var fivc_measured_device: Double? = null,
    var fiv1_measured_device: Double? = null,
    var pif_measured_device: Double? = null,
    val fvc_status_overwrite: ObservableStatus? = null,
    val fev1_status_overwrite: ObservableStatus? = null,
    val id: String? = null,
    val fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2,
) {
    /**
     * Taken from the Human after computeHumanValues has run, so every test that shares the same
     * Human reads the same map.
     */
    val predicted_values: Map<String, Map<String, Double?>>
    /**
     * Read with !!, so construction fails with a NullPointerException if computeHumanValues leaves
     * predictedCoordinates null.
     */
    val polygon_coordinates: List<List<Double>>
    /**
     * Set only by compute_measured_values; compute_relative_to_predicted_values and
     * compute_lung_age fail while it is null.
     */
    var measured_values: MeasuredValues? = null
    /**
     * The first map is keyed twice and the second map once, mirroring the shape that
     * computeRelativeToPredictedValues returns; this field caches that result so
     * _compute_test_values computes it only once.
     */
    var relative_to_predicted_values: Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>? =
        null
    /**
     * Stays null until load_error_handler_2019 runs, and also after it runs if the forced exhale
     * spiro array has no flow array; in that case feedback falls back to compute_errors_fallback.
     */
    var eh_ats_2019: ErrorHandlerAts2019? = null
    /**
     * The most recent feedback; recompute_test_fvc_status_a_posteriori_ats_2019 replaces it.
     */
    var feedback_ats_2019: Feedback? = null
    /**
     * Cached result of compute_lung_age; a null result is not treated as cached, so the
     * computation runs again next time.
     */
    var lung_age: Int? = null
    /**
     * Set only by compute_test_values_ats_2019, not by _compute_test_values; every status accessor
     * and the a-posteriori recompute throw while it is null.
     */
    var test_values_ats_2019: SpiroTestValues? = null

    /**
     * These are copied from the matching SpiroArray in init; the two inhale volume arrays are null
     * when that phase was not supplied.
     */
    val forced_exhale_volume_array: List<Double>?
    val deep_inhale_volume_array: List<Double>?
    val forced_inhale_volume_array: List<Double>?

    val hesitation_time_in_s: Double?

    init {
        // Checked before any SpiroArray is built, so an unsupported step size never reaches the
        // array processing.
        if (sampling_size !in SAMPLING_SIZE_ALLOWED) {
            throw SpiroTestException("Sampling size not allowed sampling_size=${this.sampling_size}")
        }

        // Exactly one of these is true: V2 selects correction v2, and every other version selects
        // v1. Only the two forced phases use them; the deep inhale is never corrected.
        val apply_data_correction_v1 = fluid_dynamics_algorithm_version != FluidDynamicsAlgorithmVersion.V2
        val apply_data_correction_v2 = fluid_dynamics_algorithm_version == FluidDynamicsAlgorithmVersion.V2

        // Build exhale spiro array if we only get a flow array
        when {
            // A supplied exhale SpiroArray is accepted as it is, but only if it was built as an
            // EXHALE array.
            forced_exhale_spiro_array != null -> {
                if (forced_exhale_spiro_array!!.flow_array_type != FlowArrayType.EXHALE) throw SpiroTestException(
                    "flow array type not allowed"
                )
            }

            // An empty list is rejected just like null, because it falls through to the else
            // branch below. No flow_array_type is passed here, so the SpiroArray default applies.
            forced_exhale_flow_array?.isNotEmpty() == true -> {
                forced_exhale_spiro_array = SpiroArray(
                    flow_array = forced_exhale_flow_array,
                    sampling_size = sampling_size,
                    parse_raw_values = parse_raw_values,
                    apply_data_correction_v1 = apply_data_correction_v1,
                    apply_data_correction_v2 = apply_data_correction_v2,
                    zero_trim_method = ZeroTrimMethod.LEADING_AND_TRAILING
                )
            }

            else -> throw SpiroTestException(
                "You have passed a null or empty exhale array. Either spiro_forced_exhale_spiro_array or forced_exhale_flow_array must have measurements." +
                        " spiro size:(${forced_exhale_spiro_array?.flow_array?.size}) flow size:(${forced_exhale_flow_array?.size})"
            )
        }
        // After this point the flow list field mirrors the SpiroArray's flow_array, whichever
        // input was given. This way get_display_arrays and SpiroTestValues use the same samples
        // that the array metrics came from.
        forced_exhale_flow_array = forced_exhale_spiro_array!!.flow_array
        forced_exhale_volume_array = forced_exhale_spiro_array!!.volume_array

        // Build deep inhale spiro array if we only get a flow array
        when {
            // The deep inhale is optional, but a supplied SpiroArray must be of the INHALE type.
            deep_inhale_spiro_array != null -> {
                if (deep_inhale_spiro_array!!.flow_array_type != FlowArrayType.INHALE) throw SpiroTestException(
                    "flow array type not allowed"
                )
            }

            // Unlike the forced exhale, an empty list is accepted here because only null is
            // checked. Only leading zeros are trimmed, and trailing_zeros_size_in_s is later read
            // from this array to get the hesitation time.
            deep_inhale_flow_array != null -> {
                deep_inhale_spiro_array = SpiroArray(
                    flow_array = deep_inhale_flow_array,
                    sampling_size = sampling_size,
                    parse_raw_values = parse_raw_values,
                    flow_array_type = FlowArrayType.INHALE,
                    apply_data_correction_v1 = false,
                    apply_data_correction_v2 = false,
                    zero_trim_method = ZeroTrimMethod.LEADING
                )
            }

            else -> deep_inhale_spiro_array = null

        }
        // Both fields become null when no deep inhale was given, so later code treats the phase as
        // absent.
        deep_inhale_flow_array = deep_inhale_spiro_array?.flow_array
        deep_inhale_volume_array = deep_inhale_spiro_array?.volume_array

        // Build forced inhale spiro array if we only get a flow array
        when {
            // The forced inhale is optional as well, and a supplied SpiroArray must be of the
            // INHALE type.
            forced_inhale_spiro_array != null -> {
                if (forced_inhale_spiro_array!!.flow_array_type != FlowArrayType.INHALE) throw SpiroTestException(
                    "flow array type not allowed"
                )
            }

            // Gets the same correction flags and the same zero trimming as the forced exhale, but
            // is typed as INHALE.
            forced_inhale_flow_array != null -> {
                forced_inhale_spiro_array = SpiroArray(
                    flow_array = forced_inhale_flow_array,
                    sampling_size = sampling_size,
                    parse_raw_values = parse_raw_values,
                    flow_array_type = FlowArrayType.INHALE,
                    apply_data_correction_v1 = apply_data_correction_v1,
                    apply_data_correction_v2 = apply_data_correction_v2,
                    zero_trim_method = ZeroTrimMethod.LEADING_AND_TRAILING
                )
            }

            else -> forced_inhale_spiro_array = null
        }
        // Read back from the SpiroArray so that the REGULAR-to-FULL_LOOP check below also fires
        // when only a SpiroArray was passed.
        forced_inhale_flow_array = forced_inhale_spiro_array?.flow_array
        forced_inhale_volume_array = forced_inhale_spiro_array?.volume_array

        // Also change the test type in REGULAR and INHALE flow array is passed
        if (test_type == SessionType.REGULAR && forced_inhale_flow_array != null) {
            // Only REGULAR is upgraded; every other session type is kept even when a forced inhale
            // is present.
            Napier.i { "Test type is regular but inhale array was passed, will change type to full loop." }
            test_type = SessionType.FULL_LOOP
        }

        // Device values are rounded to 6 decimals, the same precision used for the derived values,
        // and null values stay null.
        fvc_measured_device = fvc_measured_device?.round(6)
        fev1_measured_device = fev1_measured_device?.round(6)
        pef_measured_device = pef_measured_device?.round(6)
        fivc_measured_device = fivc_measured_device?.round(6)
        fiv1_measured_device = fiv1_measured_device?.round(6)
        pif_measured_device = pif_measured_device?.round(6)

        // The hesitation time is the length of the deep inhale's trailing zeros plus the exhale's
        // back-extrapolated start time. For example, 0.30 s + 0.05 s gives 0.35. It is null if
        // either part is missing, and get_display_arrays then treats it as 0.
        hesitation_time_in_s =
            if (deep_inhale_spiro_array?.trailing_zeros_size_in_s() != null &&
                forced_exhale_spiro_array?.backextrapolated_start_time_in_s != null
            )
                (deep_inhale_spiro_array!!.trailing_zeros_size_in_s()!! +
                        forced_exhale_spiro_array!!.backextrapolated_start_time_in_s!!
                        ).round(6)
            else null

        // Predicted values are computed only once per Human; later tests reuse the values already
        // stored on it.
        if (human.predictedValues == null) {
            human.computeHumanValues()
        }
        // Both predicted fields are read with !!, which assumes computeHumanValues fills them.
        predicted_values = human.predictedValues!!
        polygon_coordinates = human.predictedCoordinates!!
    }

    /**
     * Each call rebuilds the whole MeasuredValues and replaces any earlier one in measured_values.
     * Fields with no source are null; for example, every inhale metric is null when there is no
     * forced inhale and no device value.
     */
    @Throws(NumericsException::class)
    fun compute_measured_values(): MeasuredValues {
        // We prioritize the data sent from the device (measured values from the spiro device) instead of the measured values calculated by the API (as well as for all physical parameters just after this)
        val fvc_measured = fvc_measured_device ?: forced_exhale_spiro_array?.fvc
        // Follows the same device-first rule as FVC.
        val fev1_measured = fev1_measured_device ?: forced_exhale_spiro_array?.fev1
        // The ratio uses the chosen FVC and FEV1, so it can mix a device value with one computed
        // from the array. It is null unless both are present.
        val fev1fvc_measured =
            if (fvc_measured != null && fev1_measured != null) get_fev1fvc_from_data(
                fvc_measured, fev1_measured
            ) else null
        // PEF follows the same device-first rule.
        val pef_measured = pef_measured_device ?: forced_exhale_spiro_array?.pef
        // The metrics from here on come only from the exhale array and have no device override.
        val extrapolated_volume_measured = forced_exhale_spiro_array?.edi()
        val fev05_measured = forced_exhale_spiro_array?.fev05()
        val fev075_measured = forced_exhale_spiro_array?.fev075()
        // The ratio is null unless both the FVC and the FEV0.75 are present.
        val fev075inFvc_measured =
            if (fvc_measured != null && fev075_measured != null) get_ratio_from_data(
                fvc_measured, fev075_measured
            ) else null
        val fev6_measured = forced_exhale_spiro_array?.fev6()
        val fef25_measured = forced_exhale_spiro_array?.fef25()
        val fef50_measured = forced_exhale_spiro_array?.fef50()
        val fef75_measured = forced_exhale_spiro_array?.fef75()
        val fef2575_measured = forced_exhale_spiro_array?.fef2575()
        // Inhale peak and volumes use the device value first, then the forced inhale array.
        val pif_measured = pif_measured_device ?: forced_inhale_spiro_array?.pif
        val fiv1_measured = fiv1_measured_device ?: forced_inhale_spiro_array?.fiv1
        val fivc_measured = fivc_measured_device ?: forced_inhale_spiro_array?.fivc
        // FIF50 has no device value; it is null when there is no forced inhale array.
        val fif50_measured = forced_inhale_spiro_array?.fif50()
        // FIF50 divided by FEF50 and rounded; for example, 3.0 / 4.0 gives 0.75. It is null if
        // either value is missing.
        val fif50Ratio =
            if (fif50_measured != null && fef50_measured != null) (fif50_measured / fef50_measured).round(
                6
            ) else null
        // Each duration is null when its phase is missing.
        val exhale_duration_in_s = forced_exhale_spiro_array?.duration
        val inhale_duration_in_s = forced_inhale_spiro_array?.duration
        // A missing phase counts as 0 here, so the total is never null; for example, a 6.0 s
        // exhale with no inhale gives 6.0.
        val inhale_exhale_duration_in_s = ((exhale_duration_in_s ?: 0.0) + (inhale_duration_in_s
            ?: 0.0)).round(6)

        // The back-extrapolation data and the PEF index are passed through unchanged from the
        // exhale array.
        val backextrapolated_start_index = forced_exhale_spiro_array?.backextrapolated_start_index
        val backextrapolated_start_time_in_s =
            forced_exhale_spiro_array?.backextrapolated_start_time_in_s
        val backextrapolated_volume_in_l =
            forced_exhale_spiro_array?.backextrapolated_volume_in_l
        val pef_index = forced_exhale_spiro_array?.pef_index
        // The result is stored in measured_values by also before it is returned.
        return MeasuredValues(
            fev1_measured = fev1_measured,
            fvc_measured = fvc_measured,
            fev1fvc_measured = fev1fvc_measured,
            pef_measured = pef_measured,
            edi_measured = extrapolated_volume_measured,
            fev05_measured = fev05_measured,
            fev075_measured = fev075_measured,
            fev075fvc_measured = fev075inFvc_measured,
            fev6_measured = fev6_measured,
            fef25_measured = fef25_measured,
            fef50_measured = fef50_measured,
            fef75_measured = fef75_measured,
            fef2575_measured = fef2575_measured,
            pif_measured = pif_measured,
            fiv1_measured = fiv1_measured,
            fivc_measured = fivc_measured,
            fif50_measured = fif50_measured,
            fif50fef50_measured = fif50Ratio,
            duration_exhale = exhale_duration_in_s,
            duration_inhale = inhale_duration_in_s,
            duration_total = inhale_exhale_duration_in_s,
            backextrapolated_start_index = backextrapolated_start_index,
            backextrapolated_start_time_in_s = backextrapolated_start_time_in_s,
            backextrapolated_volume_in_l = backextrapolated_volume_in_l,
            pef_measured_index = pef_index
        ).also { this.measured_values = it }
    }

    /**
     * Must run after compute_measured_values; otherwise the !! on measured_values throws. The
     * human's three reference toolkits are also read with !!, so each must already be set. The
     * result is cached in relative_to_predicted_values.
     */
    @Throws(ErrorHandlingException::class)
    fun compute_relative_to_predicted_values(): Pair<Map<String, Map<String, Double?>>, Map<String, Double?>> {
        return computeRelativeToPredictedValues(
            measured_values = measured_values!!,
            predicted_values = predicted_values,
            gli2012ToolKit = human.gli2012!!,
            quanjer1993ToolKit = human.quanjer1993!!,
            hankinson1999ToolKit = human.hankinson1999!!,
        ).also { this.relative_to_predicted_values = it }
    }

    /**
     * The handler is given this whole test, so it reads whatever state the test holds at this
     * moment. The version parameter can differ from the constructor's
     * fluid_dynamics_algorithm_version.
     */
    @Throws(ErrorHandlingException::class, NumericsException::class)
    fun load_error_handler_2019(fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion) {
        this.eh_ats_2019 = if (forced_exhale_spiro_array?.flow_array != null) {
            ErrorHandlerAts2019(this, fluid_dynamics_algorithm_version)
        } else {
            null
        }
    }

    /**
     * The handler is built only on the first call, so the version argument only matters then;
     * later calls reuse the existing handler. The status overwrites from the constructor are
     * passed through as their values.
     */
    @Throws(ErrorHandlingException::class, NumericsException::class)
    fun compute_feedback_ats_2019(
        fvc_previous_max: Double?,
        fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2
    ): Feedback {
        // When no handler can be built, eh_ats_2019 stays null and the elvis below returns the
        // fallback feedback.
        if (eh_ats_2019 == null) load_error_handler_2019(fluid_dynamics_algorithm_version)
        return (eh_ats_2019?.compute_feedback(
            max_previous_fvc = fvc_previous_max,
            fvc_status_overwrite = fvc_status_overwrite?.value,
            fev1_status_overwrite = fev1_status_overwrite?.value
        ) ?: ErrorHandlerAts2019.compute_errors_fallback())
            .also { this.feedback_ats_2019 = it }
    }

    /**
     * Requires measured_values to be set. The FEV1 passed in may be null, and the result is
     * whatever get_lung_age_from_fev1_measured_and_human returns for it.
     */
    @Throws(SpiroTestException::class)
    fun compute_lung_age(): Int? {
        if (measured_values == null) {
            throw SpiroTestException("You need to compute actual_values before computing lung_age")
        }
        lung_age = get_lung_age_from_fev1_measured_and_human(
            fev1_measured = measured_values!!.fev1_measured,
            human = human
        )
        return lung_age
    }

    /**
     * This is the entry point that also stores the result in test_values_ats_2019. It always uses
     * the version given to the constructor.
     */
    @Throws(ErrorHandlingException::class, NumericsException::class, SpiroTestException::class)
    fun compute_test_values_ats_2019(
        fvc_previous_max: Double?,
        include_arrays: Boolean = true
    ): SpiroTestValues {
        return _compute_test_values(
            fvc_previous_max = fvc_previous_max,
            fluid_dynamics_algorithm_version = fluid_dynamics_algorithm_version,
            include_arrays = include_arrays
        ).also { test_values_ats_2019 = it }
    }

    /**
     * The order matters: measured values come first, because compute_measured_values fills the
     * field that compute_relative_to_predicted_values reads. Values already cached are reused, but
     * the feedback is recomputed on every call, and the result is not stored on the test.
     */
    @Throws(ErrorHandlingException::class, NumericsException::class, SpiroTestException::class)
    fun _compute_test_values(
        include_arrays: Boolean = true,
        fvc_previous_max: Double? = null,
        fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2
    ): SpiroTestValues {
        // This local val shadows the field, but compute_measured_values has already stored the
        // same object in the field.
        val measured_values = measured_values ?: compute_measured_values()
        val relative_to_predicted_values =
            relative_to_predicted_values ?: compute_relative_to_predicted_values()
        // Always called, because fvc_previous_max can change between calls; the handler from the
        // first call is still reused.
        val feedback = compute_feedback_ats_2019(
            fvc_previous_max = fvc_previous_max,
            fluid_dynamics_algorithm_version = fluid_dynamics_algorithm_version,
        )
        // compute_lung_age throws if measured values were never set, but by this point they have
        // been.
        val lung_age = lung_age ?: compute_lung_age()
        // When include_arrays is false, the three flow lists are null and display_array is an
        // empty map, which skips all the work in get_display_arrays.
        return SpiroTestValues(
            measured_values = measured_values,
            relative_to_predicted_values = relative_to_predicted_values,
            feedback = feedback,
            lung_age = lung_age,
            sampling_size = sampling_size,
            test_type = test_type,
            forced_exhale_flow_array = if (include_arrays) forced_exhale_flow_array else null,
            forced_inhale_flow_array = if (include_arrays) forced_inhale_flow_array else null,
            deep_inhale_flow_array = if (include_arrays) deep_inhale_flow_array else null,
            display_array = if (include_arrays) get_display_arrays() else emptyMap(),
            id = id
        )
    }

    /**
     * Both earlier results must exist. The feedback is recomputed from the stored handler using
     * the session's maximum FVC, then written into the stored SpiroTestValues, which is mutated in
     * place and returned as the same object.
     */
    @Throws(SpiroTestException::class)
    fun recompute_test_fvc_status_a_posteriori_ats_2019(fvc_max_in_session: Double): SpiroTestValues {
        when {
            test_values_ats_2019 == null -> throw SpiroTestException("you need to compute_test_values_v2 before recomputing test values a posteriori")
            feedback_ats_2019 == null -> throw SpiroTestException("you need to compute_errors_with_acceptability_v2 before recomputing test values a posteriori")
            else -> {
                feedback_ats_2019 =
                    eh_ats_2019?.recompute_test_fvc_status_a_posteriori(fvc_max_in_session)
                test_values_ats_2019!!.feedback = feedback_ats_2019!!
                return test_values_ats_2019!!
            }
        }
    }

    /**
     * Dispatches by exact method name. An unknown name throws, and each target also throws if the
     * test values have not been computed yet.
     */
    @Throws(SpiroTestException::class)
    fun getMethodByName(methodName: String): String? {
        return when (methodName) {
            "pef_status_calculated_ats_2019" -> this.pef_status_calculated_ats_2019()
            "fev1fvc_status_final_ats_2019" -> this.fev1fvc_status_final_ats_2019()
            "pef_status_final_ats_2019" -> this.pef_status_final_ats_2019()
            "fev1_status_calculated_ats_2019" -> this.fev1_status_calculated_ats_2019()
            "fev1_status_final_ats_2019" -> this.fev1_status_final_ats_2019()
            "fev1fvc_status_calculated_ats_2019" -> this.fev1fvc_status_calculated_ats_2019()
            "fvc_status_final_ats_2019" -> this.fvc_status_final_ats_2019()
            "fvc_status_calculated_ats_2019" -> this.fvc_status_calculated_ats_2019()
            else -> throw SpiroTestException("$methodName does not exist in SpiroTest")
        }
    }

    /**
     * The elvis throws when the test values, the feedback, its fvc entry or status_final is null.
     * So when this returns, the value is not null.
     */
    @Throws(SpiroTestException::class)
    fun fvc_status_final_ats_2019(): String? {
        this.test_values_ats_2019?.feedback?.fvc?.status_final ?: throw SpiroTestException(
            "You need to compute tests values 2019 before accessing status"
        )
        return this.test_values_ats_2019?.feedback?.fvc?.status_final
    }

    /**
     * Works the same way for the fev1 entry.
     */
    @Throws(SpiroTestException::class)
    fun fev1_status_final_ats_2019(): String? {
        this.test_values_ats_2019?.feedback?.fev1?.status_final ?: throw SpiroTestException(
            "You need to compute tests values 2019 before accessing status"
        )
        return this.test_values_ats_2019?.feedback?.fev1?.status_final
    }

    /**
     * Returns the FEV1 final status as it is.
     */
    @Throws(SpiroTestException::class)
    fun pef_status_final_ats_2019(): String? {
        return this.fev1_status_final_ats_2019()
    }

    /**
     * Combines the two statuses by taking the worse one: unusable beats usable, which beats
     * acceptable. For example, fvc "acceptable" and fev1 "usable" give "usable". Any other strings
     * give "acceptable".
     */
    @Throws(SpiroTestException::class)
    fun fev1fvc_status_final_ats_2019(): String {
        val fvc_status = this.fvc_status_final_ats_2019()
        val fev1_status = this.fev1_status_final_ats_2019()

        if (fvc_status == "unusable" || fev1_status == "unusable")
            return "unusable"
        else if (fvc_status == "usable" || fev1_status == "usable")
            return "usable"

        return "acceptable"
    }

    /**
     * Uses the same ranking as the final variant, but applied to the calculated statuses.
     */
    @Throws(SpiroTestException::class)
    fun fev1fvc_status_calculated_ats_2019(): String {
        val fvc_status = this.fvc_status_calculated_ats_2019()
        val fev1_status = this.fev1_status_calculated_ats_2019()

        if (fvc_status == "unusable" || fev1_status == "unusable")
            return "unusable"
        else if (fvc_status == "usable" || fev1_status == "usable")
            return "usable"

        return "acceptable"
    }

    /**
     * Throws unless the test values, the feedback, the fvc entry and status_calculated are all
     * present.
     */
    @Throws(SpiroTestException::class)
    fun fvc_status_calculated_ats_2019(): String? {
        this.test_values_ats_2019?.feedback?.fvc?.status_calculated
            ?: throw SpiroTestException(
                "You need to compute tests values 2019 before accessing status"
            )
        return this.test_values_ats_2019?.feedback?.fvc?.status_calculated
    }

    /**
     * Works the same way for the fev1 entry.
     */
    @Throws(SpiroTestException::class)
    fun fev1_status_calculated_ats_2019(): String? {
        this.test_values_ats_2019?.feedback?.fev1?.status_calculated
            ?: throw SpiroTestException(
                "You need to compute tests values 2019 before accessing status"
            )
        return this.test_values_ats_2019?.feedback?.fev1?.status_calculated
    }

    /**
     * Returns the FEV1 calculated status as it is.
     */
    @Throws(SpiroTestException::class)
    fun pef_status_calculated_ats_2019(): String? {
        return this.fev1_status_calculated_ats_2019()
    }

    /**
     * Builds the plot series. Volume is the cumulative sum of flow times the sampling size; for
     * example, flows [1.0, 2.0] at 0.01 give volumes [0.01, 0.03]. Time is shifted so that the
     * back-extrapolated start is 0. The forced inhale continues after the exhale in both time and
     * volume, and the deep inhale comes before it, ending at volume 0 with negative times.
     */
    @Throws(SpiroTestException::class)
    fun get_display_arrays(): Map<String, List<Double>> {
        // The exhale is required; an empty list would later throw when its last element is read.
        val forced_exhale_flow_array =
            forced_exhale_flow_array ?: throw SpiroTestException(
                "forced_exhale_flow_array cannot be null"
            )
        // Missing optional phases become empty lists, so their series come out empty instead of
        // null.
        val forced_inhale_flow_array = forced_inhale_flow_array ?: emptyList()
        val deep_inhale_flow_array = deep_inhale_flow_array ?: emptyList()
        val forced_exhale_volume_array =
            cumSum(forced_exhale_flow_array).map { it * sampling_size }
        val forced_exhale_volume_in_l = forced_exhale_volume_array[forced_exhale_volume_array.size - 1]
        // Treated as 0 when there is no back-extrapolation, which leaves the time axis unshifted.
        val backextrapolated_start_time_in_s =
            forced_exhale_spiro_array?.backextrapolated_start_time_in_s ?: 0.0
        // With sampling 0.01 and a start of 0.05, index 0 maps to -0.05 and index 5 maps to 0.0.
        val forced_exhale_time_array = forced_exhale_volume_array.mapIndexed { index, _ ->
            index * sampling_size - backextrapolated_start_time_in_s
        }
        val forced_exhale_time_in_s = forced_exhale_time_array[forced_exhale_time_array.size - 1]

        // Recomputed here from the flow list rather than taken from forced_inhale_volume_array.
        var forced_inhale_volume_array =
            cumSum(forced_inhale_flow_array).map { it * sampling_size }
        val forced_inhale_elapsed_array =
            forced_inhale_volume_array.mapIndexed { index, _ -> index * sampling_size }
        // Inhale time continues from the exhale's last time; for example, if the exhale ends at
        // 6.0, the inhale runs 6.0, 6.01, and so on.
        val forced_inhale_time_array =
            forced_inhale_elapsed_array.map { it + forced_exhale_time_in_s }
        // Each inhale volume is offset by the exhaled volume, so the inhale curve starts where the
        // exhale ended.
        forced_inhale_volume_array =
            forced_inhale_volume_array.map { it + forced_exhale_volume_in_l }
        // Deep inhale arrays deal
        val hesitation_time = hesitation_time_in_s ?: 0.0
        // Every value is shifted by the last deep inhale volume so that this phase ends at 0,
        // where the exhale volume starts.
        var deep_inhale_volume_array =
            cumSum(deep_inhale_flow_array).map { it * sampling_size }
        val deep_inhale_last_value =
            if (deep_inhale_volume_array.isNotEmpty()) deep_inhale_volume_array.last() else 0.0
        deep_inhale_volume_array = deep_inhale_volume_array.map { it - deep_inhale_last_value }
        // The index is truncated toward zero and is normally negative. For example, with a start
        // of 0.0, hesitation 0.5 and sampling 0.01, min(-1.0, -0.5) / 0.01 gives -100, which keeps
        // the last 100 samples. If its size is at least the array length, the whole array is kept.
        val deep_inhale_volume_index_start =
            (min(a = backextrapolated_start_time_in_s - 1, b = -hesitation_time) / sampling_size).toInt()
        // A negative start index counts from the end of the array
        val deep_inhale_volume_array_from_start =
            if (abs(deep_inhale_volume_index_start) < deep_inhale_volume_array.size) {
                deep_inhale_volume_array.slice(
                    (if (deep_inhale_volume_index_start < 0)
                        deep_inhale_volume_index_start + deep_inhale_volume_array.size
                    else deep_inhale_volume_index_start)..<deep_inhale_volume_array.size
                )
            } else deep_inhale_volume_array
        // Sample i gets -i × sampling - start, and the list is then reversed into ascending order.
        // For example, three samples with a 0.05 start give [-0.07, -0.06, -0.05]. The last deep
        // inhale point shares its time with the exhale's first point.
        val deep_inhale_time_array =
            deep_inhale_volume_array_from_start.mapIndexed { index, _ ->
                -index * sampling_size - backextrapolated_start_time_in_s
            }.reversed()

        // Volume-time curve
        val vt_plot_deep_inhale_volume_array = deep_inhale_volume_array_from_start.map { it.round(6) }
        // Every plotted series is rounded to 6 decimals.
        val vt_plot_deep_inhale_time_array = deep_inhale_time_array.map { it.round(6) }
        val vt_plot_forced_exhale_volume_array = forced_exhale_volume_array.map { it.round(6) }
        val vt_plot_forced_exhale_time_array = forced_exhale_time_array.map { it.round(6) }
        val vt_plot_forced_inhale_volume_array = forced_inhale_volume_array.map { it.round(6) }
        val vt_plot_forced_inhale_time_array = forced_inhale_time_array.map { it.round(6) }

        // Flow-volume curve
        var fv_plot_deep_inhale_flow_array = deep_inhale_flow_array.map { it.round(6) }
        // The flow-volume plot uses the full shifted deep inhale volume array, not the sliced one
        // used in the volume-time plot.
        var fv_plot_deep_inhale_volume_array = deep_inhale_volume_array.map { it.round(6) }
        var fv_plot_forced_exhale_flow_array = forced_exhale_flow_array.map { it.round(6) }
        var fv_plot_forced_exhale_volume_array = forced_exhale_volume_array.map { it.round(6) }
        var fv_plot_forced_inhale_flow_array = forced_inhale_flow_array.map { it.round(6) }
        var fv_plot_forced_inhale_volume_array = forced_inhale_volume_array.map { it.round(6) }

        // Display arrays
        when {
            // Padding is done only for non-empty series, because pad_fv reads the first element.
            fv_plot_deep_inhale_flow_array.isNotEmpty() -> {
                val deep_inhale_pair_fv =
                    pad_fv(
                        flow_array = fv_plot_deep_inhale_flow_array,
                        volume_array = fv_plot_deep_inhale_volume_array,
                        flowArrayPhase = FlowArrayPhase.DEEP_INHALE
                    )
                fv_plot_deep_inhale_flow_array = deep_inhale_pair_fv.first
                fv_plot_deep_inhale_volume_array = deep_inhale_pair_fv.second
            }
        }

        when {
            // A non-empty exhale series is padded to start at volume 0.
            fv_plot_forced_exhale_flow_array.isNotEmpty() -> {
                val forced_exhale_pair_fv =
                    pad_fv(
                        flow_array = fv_plot_forced_exhale_flow_array,
                        volume_array = fv_plot_forced_exhale_volume_array,
                        flowArrayPhase = FlowArrayPhase.FORCED_EXHALE
                    )
                fv_plot_forced_exhale_flow_array = forced_exhale_pair_fv.first
                fv_plot_forced_exhale_volume_array = forced_exhale_pair_fv.second
            }
        }

        when {
            // The exhaled volume is passed as fvc, so the added zero-flow point sits at the end of
            // the exhale volume.
            fv_plot_forced_inhale_flow_array.isNotEmpty() -> {
                val forced_inhale_pair_fv = pad_fv(
                    flow_array = fv_plot_forced_inhale_flow_array,
                    volume_array = fv_plot_forced_inhale_volume_array,
                    fvc = forced_exhale_volume_in_l,
                    flowArrayPhase = FlowArrayPhase.FORCED_INHALE
                )
                fv_plot_forced_inhale_flow_array = forced_inhale_pair_fv.first
                fv_plot_forced_inhale_volume_array = forced_inhale_pair_fv.second
            }
        }

        // The deep inhale and forced inhale entries are empty lists when that phase is absent.
        return mapOf(
            "fv_plot_deep_inhale_flow_array" to fv_plot_deep_inhale_flow_array,
            "fv_plot_deep_inhale_volume_array" to fv_plot_deep_inhale_volume_array,
            "fv_plot_forced_exhale_flow_array" to fv_plot_forced_exhale_flow_array,
            "fv_plot_forced_exhale_volume_array" to fv_plot_forced_exhale_volume_array,
            "fv_plot_forced_inhale_flow_array" to fv_plot_forced_inhale_flow_array,
            "fv_plot_forced_inhale_volume_array" to fv_plot_forced_inhale_volume_array,
            "vt_plot_deep_inhale_volume_array" to vt_plot_deep_inhale_volume_array,
            "vt_plot_deep_inhale_time_array" to vt_plot_deep_inhale_time_array,
            "vt_plot_forced_exhale_volume_array" to vt_plot_forced_exhale_volume_array,
            "vt_plot_forced_exhale_time_array" to vt_plot_forced_exhale_time_array,
            "vt_plot_forced_inhale_volume_array" to vt_plot_forced_inhale_volume_array,
            "vt_plot_forced_inhale_time_array" to vt_plot_forced_inhale_time_array
        )
    }

    companion object {
        /**
         * Adds a zero-flow point at either end of the series when one is missing, so each loop is
         * closed at zero flow. For example, the forced exhale flows [0.5, 2.0, 1.0] with volumes
         * [0.005, 0.025, 0.035] become flows [0, 0.5, 2.0, 1.0, 0] and volumes [0, 0.005, 0.025,
         * 0.035, 0.035]. An empty flow list throws.
         */
        fun pad_fv(
            flow_array: List<Double>,
            volume_array: List<Double>,
            fvc: Double? = null,
            flowArrayPhase: FlowArrayPhase = FlowArrayPhase.FORCED_EXHALE
        ): Pair<List<Double>, List<Double>> {
            var padded_flow_array: List<Double>
            var padded_volume_array: List<Double>
            // The volume of the leading point depends on the phase. The deep inhale repeats its
            // first volume, the forced exhale starts at 0, and the forced inhale starts at fvc. A
            // forced inhale without fvc throws, and so does any phase not handled here.
            if (flow_array[0] != 0.0) {
                padded_flow_array = listOf(0.0) + flow_array
                if (flowArrayPhase == FlowArrayPhase.DEEP_INHALE) {
                    padded_volume_array = listOf(volume_array[0]) + volume_array
                } else if (flowArrayPhase == FlowArrayPhase.FORCED_EXHALE) {
                    padded_volume_array = listOf(0.0) + volume_array
                } else if (flowArrayPhase == FlowArrayPhase.FORCED_INHALE && fvc != null) {
                    padded_volume_array = listOf(fvc) + volume_array
                } else {
                    throw IllegalStateException("fvc cannot be null if flowArrayPhase is FORCE_INHALE")
                }
            } else {
                padded_flow_array = flow_array
                padded_volume_array = volume_array
            }

            // The check uses the original last flow sample. The volume of the added point repeats
            // the last volume, so the curve drops to zero flow without changing volume.
            if (flow_array[flow_array.size - 1] != 0.0) {
                padded_flow_array = padded_flow_array + listOf(0.0)
                padded_volume_array = padded_volume_array + listOf(padded_volume_array[padded_volume_array.size - 1])
            }
            return Pair(padded_flow_array, padded_volume_array)
        }
    }
}

/*
 * Runs the ATS 2019 analysis for one spirometry session. It checks the inputs, wraps each
 * SpiroTestInput in a SpiroTest and builds a SpiroSessionSummary. computeSessionSummaryAts2019
 * drives the flow: it computes per-test values, lets compute_feedback_ats_2019 pick the session
 * statuses and best tests, gathers the best measured values from those tests, then derives
 * predicted percentages, interpretation, grading and lung age from them. Each result is built
 * twice: "calculated" from the tests alone and "final" with session and per-test overwrites
 * applied. Results are kept in mutable fields, so later steps read state set by earlier ones and
 * the call order matters.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.BestTestType
import com.callefen.sdk.analysis.internal.SAMPLING_SIZE_ALLOWED
import com.callefen.sdk.analysis.internal.computeRelativeToPredictedValues
import com.callefen.sdk.analysis.internal.get_best_test_index_and_id_ats_2019
import com.callefen.sdk.analysis.internal.get_fev1fvc_from_data
import com.callefen.sdk.analysis.internal.get_interpretation
import com.callefen.sdk.analysis.internal.get_lung_age_from_fev1_measured_and_human
import com.callefen.sdk.analysis.internal.models.enums.ObservableStatus
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.internal.models.enums.SpiroSessionVersion
import com.callefen.sdk.analysis.internal.models.human.HumanDetail
import com.callefen.sdk.analysis.internal.models.human.HumanValues
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.FluidDynamicsAlgorithmVersion
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.SessionGraderAts2019
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019Summary
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroSessionException

/**
 * Holds one session's tests and the subject, plus optional session overwrites keyed by the names
 * in session_overwrite_keys_allowed. sampling_size must be one of SAMPLING_SIZE_ALLOWED and is
 * passed unchanged to every SpiroTest.
 */
internal class SpiroSession(
    val sessionType: SessionType,
    val tests: List<SpiroTestInput>,
    val human: Human,
    val sampling_size: Double = 0.01,
    val fill_missing: Boolean = true,
    val overwrite: Map<String, String?> = emptyMap(),
    val fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2,
) {
    /**
     * Validation and lookup helpers that the init block uses before any per-instance state exists.
     */
    companion object {
        /**
         * Overwrite keys accepted by validate_overwrite. Only the four *_test_id keys are read by
         * init.
         */
        val session_overwrite_keys_allowed = setOf(
            "best_fvc_test_id",
            "best_fev1_test_id",
            "best_pef_test_id",
            "best_test_id",
            // Comments come with the ids from the public SessionOverwrite; they are accepted, not used.
            "best_fvc_comment",
            "best_fev1_comment",
            "best_pef_comment",
        )

        /**
         * Throws if any key falls outside the allowed set; an empty map returns at once. The
         * message lists every key given, not only the rejected ones. For example {"best_test_id",
         * "x"} throws with "best_test_id,x".
         */
        fun validate_overwrite(overwrite: Map<String, String?>) {
            if (overwrite.isEmpty()) return
            // True when at least one key is not allowed, despite the variable name.
            val isValid = overwrite.keys.any { key -> key !in session_overwrite_keys_allowed }
            if (isValid) {
                throw SpiroSessionException("Overwrite key not allowed: ${overwrite.keys.joinToString(",")}")
            }
        }

        /**
         * Maps each test id to its position in the list. With duplicate ids the later put wins, so
         * ids [a, b, a] give a→2, b→1.
         */
        fun get_tests_id_to_index_mapping(tests: List<SpiroTestInput>): Map<String, Int> {
            return buildMap {
                tests.indices.forEach { i ->
                    put(tests[i].id, i)
                }
            }
        }
    }
    /**
     * Result of human.computeHumanValues(); the other human-derived fields are read back from
     * human.humanValues instead.
     */
    private val humanValues: HumanValues
    private val humanDetail: HumanDetail
    /**
     * Predicted values as a nested map, passed to computeRelativeToPredictedValues and copied into
     * the summary.
     */
    private val predictedValues: Map<String, Map<String, Double?>>
    /**
     * Predicted coordinates, only copied into the summary.
     */
    private val predictedCoordinates: List<List<Double>>
    /**
     * Test ids taken from the session overwrite map, null when the key is absent or its value is
     * null. Each non-null id is checked in init to name an existing test.
     */
    val best_fev1_test_id_overwrite_ats_2019: String?
    val best_fvc_test_id_overwrite_ats_2019: String?
    val best_pef_test_id_overwrite_ats_2019: String?
    val best_test_id_overwrite_ats_2019: String?
    val test_id_to_index_mapping: Map<String, Int>
    /**
     * Positions of the overwrite ids in tests; null exactly when the matching id is null.
     */
    val best_fev1_test_index_overwrite_ats_2019: Int?
    val best_fvc_test_index_overwrite_ats_2019: Int?
    val best_pef_test_index_overwrite_ats_2019: Int?
    val best_test_index_overwrite_ats_2019: Int?
    val spiroTests: MutableList<SpiroTest>
    /**
     * The *_calculated_* fields come from the algorithm alone, while the *_final_* fields apply
     * overwrites. All stay null until compute_feedback_ats_2019 and the
     * _compute_best_measured_values_* methods fill them.
     */
    var best_fev1_test_id_calculated_ats_2019: String? = null
    var best_fev1_test_id_final_ats_2019: String? = null
    var best_fev1_test_index_calculated_ats_2019: Int? = null
    var best_fev1_test_index_final_ats_2019: Int? = null
    var best_fvc_test_id_calculated_ats_2019: String? = null
    var best_fvc_test_id_final_ats_2019: String? = null
    var best_fvc_test_index_calculated_ats_2019: Int? = null
    var best_fvc_test_index_final_ats_2019: Int? = null
    /**
     * Set by _compute_best_measured_values_calculated_ats_2019, which needs the calculated best
     * indices first.
     */
    var best_measured_values_calculated_ats_2019: MeasuredValues? = null
    var best_measured_values_final_ats_2019: MeasuredValues? = null
    var best_pef_test_id_calculated_ats_2019: String? = null
    var best_pef_test_id_final_ats_2019: String? = null
    var best_pef_test_index_calculated_ats_2019: Int? = null
    var best_pef_test_index_final_ats_2019: Int? = null
    var best_test_id_calculated_ats_2019: String? = null
    var best_test_id_final_ats_2019: String? = null
    var best_test_index_calculated_ats_2019: Int? = null
    var best_test_index_final_ats_2019: Int? = null
    /**
     * Two maps keyed "calculated" and "final", each holding status and best-test entries as
     * strings, including indices.
     */
    var feedback_ats_2019: Map<String, Map<String, String>>? = null
    /**
     * Pair of the nested relative-to-predicted map and a flat map that holds keys such as
     * "fev1_percent_predicted".
     */
    var relative_to_predicted_values_calculated_ats_2019: Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>? =
        null
    var relative_to_predicted_values_final_ats_2019: Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>? = null
    var session_summary_ats_2019: SpiroSessionSummary? = null
    /**
     * Filled by compute_tests_values_ats_2019; its nullness is the "not yet computed" flag for
     * later steps.
     */
    var tests_values_ats_2019: List<SpiroTestValues>? = null

    /**
     * Order matters: the sampling check and human values come first, then the overwrite keys are
     * checked before their values are read. The test ids are checked against the tests before any
     * SpiroTest is built.
     */
    init {
        if (sampling_size !in SAMPLING_SIZE_ALLOWED) {
            throw SpiroSessionException("Sampling size not allowed sampling_size=$sampling_size")
        }
        // The !! reads below need human.humanValues to be set once this call returns.
        humanValues = human.computeHumanValues()
        humanDetail = human.humanValues!!.humanDetail
        predictedValues = human.humanValues!!.predicted_values
        predictedCoordinates = human.humanValues!!.predicted_coordinates
        // Throws before any overwrite value is read.
        validate_overwrite(overwrite)
        best_fev1_test_id_overwrite_ats_2019 = overwrite["best_fev1_test_id"]
        best_fvc_test_id_overwrite_ats_2019 = overwrite["best_fvc_test_id"]
        best_pef_test_id_overwrite_ats_2019 = overwrite["best_pef_test_id"]
        best_test_id_overwrite_ats_2019 = overwrite["best_test_id"]

        // An empty list throws here, before the id mapping is built.
        if (tests.isNullOrEmpty()) {
            throw SpiroSessionException("tests cannot be null or empty")
        }
        test_id_to_index_mapping = get_tests_id_to_index_mapping(tests)
        // The set drops repeated ids; filterNotNull then drops unset overwrites, so only given ids
        // are checked.
        val best_test_id_overwrites =
            setOf(
                best_fev1_test_id_overwrite_ats_2019,
                best_fvc_test_id_overwrite_ats_2019,
                best_pef_test_id_overwrite_ats_2019,
                best_test_id_overwrite_ats_2019
            )
                .filterNotNull()
        // Any overwrite id that names no test aborts construction.
        best_test_id_overwrites.forEach { id ->
            if (id !in test_id_to_index_mapping.keys) {
                throw SpiroSessionException("Id present in overwriting is not an id of any test.")
            }
        }

        // A null overwrite id finds no entry, so its index stays null.
        best_fev1_test_index_overwrite_ats_2019 = test_id_to_index_mapping.get(best_fev1_test_id_overwrite_ats_2019)
        best_fvc_test_index_overwrite_ats_2019 = test_id_to_index_mapping.get(best_fvc_test_id_overwrite_ats_2019)
        best_pef_test_index_overwrite_ats_2019 = test_id_to_index_mapping.get(best_pef_test_id_overwrite_ats_2019)
        best_test_index_overwrite_ats_2019 = test_id_to_index_mapping.get(best_test_id_overwrite_ats_2019)

        // create SpiroTest list
        spiroTests = mutableListOf()
        // Per-test status overwrites come from each input's own overwrite map under "fvc_status"
        // and "fev1_status"; a null map gives null overwrites.
        tests.forEach { test: SpiroTestInput ->
            spiroTests.add(
                SpiroTest(
                    human = human,
                    test_type = sessionType,
                    forced_exhale_flow_array = test.forced_exhale_flow_array,
                    deep_inhale_flow_array = test.deep_inhale_flow_array,
                    parse_raw_values = test.parse_raw_values,
                    sampling_size = sampling_size,
                    forced_inhale_flow_array = test.forced_inhale_flow_array,
                    fvc_measured_device = test.fvc_measured_device,
                    fev1_measured_device = test.fev1_measured_device,
                    pef_measured_device = test.pef_measured_device,
                    fivc_measured_device = test.fivc_measured_device,
                    fiv1_measured_device = test.fiv1_measured_device,
                    pif_measured_device = test.pif_measured_device,
                    fvc_status_overwrite = test.overwrite?.get("fvc_status"),
                    fev1_status_overwrite = test.overwrite?.get("fev1_status"),
                    id = test.id,
                    fluid_dynamics_algorithm_version = fluid_dynamics_algorithm_version,
                )
            )
        }
    }

    /**
     * Builds the calculated best measured values. Volume and flow values come from the per-measure
     * best tests, timing and other exhale values from the overall best test, and inspiratory
     * values are the maximum over all tests. Every *_calculated index must already be set by
     * compute_feedback_ats_2019, or a !! throws.
     */
    fun _compute_best_measured_values_calculated_ats_2019(): MeasuredValues {
        // FVC, FEV1 and PEF may each come from a different test.
        val fvc_measured = spiroTests[best_fvc_test_index_calculated_ats_2019!!].measured_values?.fvc_measured
        val fev1_measured = spiroTests[best_fev1_test_index_calculated_ats_2019!!].measured_values?.fev1_measured
        val pef_measured = spiroTests[best_pef_test_index_calculated_ats_2019!!].measured_values?.pef_measured
        // The ratio combines FEV1 and FVC that may come from different tests; it is null if either
        // is missing.
        val fev1fvc_measured =
            if (fev1_measured != null && fvc_measured != null) {
                get_fev1fvc_from_data(fvc = fvc_measured, fev1 = fev1_measured)
            } else {
                null
            }
        // These exhale values and the durations all come from the single overall best test.
        val fev6_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fev6_measured
        val fev05_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fev05_measured
        val fev075_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fev075_measured
        val fev075fvc_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fev075fvc_measured
        val fef25_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fef25_measured
        val fef50_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fef50_measured
        val fef75_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fef75_measured
        val fef2575_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.fef2575_measured
        val edi_measured = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.edi_measured
        val duration_exhale = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.duration_exhale
        val duration_total = spiroTests[best_test_index_calculated_ats_2019!!].measured_values?.duration_total
        // Each inspiratory value is the largest across all tests, whichever test it comes from.
        // Nulls rank as Double.MIN_VALUE, so a null wins only when every test has null.
        val fivc_measured = spiroTests.map { it.measured_values?.fivc_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val pif_measured = spiroTests.map { it.measured_values?.pif_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val fiv1_measured = spiroTests.map { it.measured_values?.fiv1_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val fif50_measured = spiroTests.map { it.measured_values?.fif50_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val duration_inhale = spiroTests.map { it.measured_values?.duration_inhale }.maxByOrNull { it ?: Double.MIN_VALUE }
        // FIF50 over FEF50, rounded to 6 places; for example fif50 4.2 and fef50 3.0 give 1.4. It
        // is null when either is missing or FEF50 is zero, which avoids dividing by zero.
        val fef50_fivc_ratio_measured =
            if (fef50_measured != null && fif50_measured != null && fef50_measured != 0.0) {
                round(fif50_measured / fef50_measured, 6)
            } else {
                null
            }

        // Kept on the instance as well as returned.
        best_measured_values_calculated_ats_2019 =
            MeasuredValues(
                fvc_measured = fvc_measured,
                fev1_measured = fev1_measured,
                fev1fvc_measured = fev1fvc_measured,
                pef_measured = pef_measured,
                edi_measured = edi_measured,
                fev05_measured = fev05_measured,
                fev075_measured = fev075_measured,
                fev075fvc_measured = fev075fvc_measured,
                fev6_measured = fev6_measured,
                fef25_measured = fef25_measured,
                fef50_measured = fef50_measured,
                fef75_measured = fef75_measured,
                fef2575_measured = fef2575_measured,
                pif_measured = pif_measured,
                fiv1_measured = fiv1_measured,
                fivc_measured = fivc_measured,
                fif50_measured = fif50_measured,
                fif50fef50_measured = fef50_fivc_ratio_measured,
                duration_exhale = duration_exhale,
                duration_inhale = duration_inhale,
                duration_total = duration_total,
            )
        return best_measured_values_calculated_ats_2019!!
    }

    /**
     * Same gathering as the calculated version, but it reads the *_final indices, which reflect
     * overwrites. Inspiratory values are still the maximum over all tests, so no overwrite affects
     * them.
     */
    fun _compute_best_measured_values_final_ats_2019(): MeasuredValues {
        val fvc_measured = spiroTests[best_fvc_test_index_final_ats_2019!!].measured_values?.fvc_measured
        val fev1_measured = spiroTests[best_fev1_test_index_final_ats_2019!!].measured_values?.fev1_measured
        val pef_measured = spiroTests[best_pef_test_index_final_ats_2019!!].measured_values?.pef_measured
        val fev1fvc_measured =
            if (fev1_measured != null && fvc_measured != null) {
                get_fev1fvc_from_data(fvc = fvc_measured, fev1 = fev1_measured)
            } else {
                null
            }
        val fev6_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fev6_measured
        val fev05_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fev05_measured
        val fev075_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fev075_measured
        val fev075fvc_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fev075fvc_measured
        val fef25_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fef25_measured
        val fef50_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fef50_measured
        val fef75_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fef75_measured
        val fef2575_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.fef2575_measured
        val edi_measured = spiroTests[best_test_index_final_ats_2019!!].measured_values?.edi_measured
        val duration_exhale = spiroTests[best_test_index_final_ats_2019!!].measured_values?.duration_exhale
        val duration_total = spiroTests[best_test_index_final_ats_2019!!].measured_values?.duration_total
        val fivc_measured = spiroTests.map { it.measured_values?.fivc_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val pif_measured = spiroTests.map { it.measured_values?.pif_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val fiv1_measured = spiroTests.map { it.measured_values?.fiv1_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val fif50_measured = spiroTests.map { it.measured_values?.fif50_measured }.maxByOrNull { it ?: Double.MIN_VALUE }
        val duration_inhale = spiroTests.map { it.measured_values?.duration_inhale }.maxByOrNull { it ?: Double.MIN_VALUE }
        val fef50_fivc_ratio_measured =
            if (fef50_measured != null && fif50_measured != null && fef50_measured != 0.0) {
                round(fif50_measured / fef50_measured, 6)
            } else {
                null
            }

        best_measured_values_final_ats_2019 =
            MeasuredValues(
                fvc_measured = fvc_measured,
                fev1_measured = fev1_measured,
                fev1fvc_measured = fev1fvc_measured,
                pef_measured = pef_measured,
                edi_measured = edi_measured,
                fev05_measured = fev05_measured,
                fev075_measured = fev075_measured,
                fev075fvc_measured = fev075fvc_measured,
                fev6_measured = fev6_measured,
                fef25_measured = fef25_measured,
                fef50_measured = fef50_measured,
                fef75_measured = fef75_measured,
                fef2575_measured = fef2575_measured,
                pif_measured = pif_measured,
                fiv1_measured = fiv1_measured,
                fivc_measured = fivc_measured,
                fif50_measured = fif50_measured,
                fif50fef50_measured = fef50_fivc_ratio_measured,
                duration_exhale = duration_exhale,
                duration_inhale = duration_inhale,
                duration_total = duration_total,
            )
        return best_measured_values_final_ats_2019!!
    }

    /**
     * Compares the given best values with predictedValues using the subject's reference-equation
     * toolkits. Each toolkit on human must be non-null, or a !! throws.
     */
    fun compute_relative_to_predicted_values(best_measured_values: MeasuredValues): Pair<Map<String, Map<String, Double?>>, Map<String, Double?>> {
        return computeRelativeToPredictedValues(
            measured_values = best_measured_values,
            predicted_values = predictedValues,
            gli2012ToolKit = human.gli2012!!,
            quanjer1993ToolKit = human.quanjer1993!!,
            hankinson1999ToolKit = human.hankinson1999!!
        )
    }
    /**
     * Returns the first ObservableStatus, in enum declaration order, whose value appears among the
     * tests' statuses, so declaration order acts as a priority. It throws when none matches, for
     * example when every status is null and was mapped to "".
     */
    fun get_observable_status_in_session(observable_statuses: List<String>): String {
        ObservableStatus.values().forEach {
            if (it.value in observable_statuses) {
                return it.value
            }
        }
        throw SpiroSessionException("Could not infer status from variables")
    }
    /**
     * Decides the session statuses and best tests, in calculated and final form, and stores the
     * best ids and indices in the instance fields. Callers must run it before either
     * _compute_best_measured_values_* method. It reads per-test statuses, so
     * _compute_session_summary computes test values first.
     */
    fun compute_feedback_ats_2019(): Map<String, Map<String, String>> {
        val feedback = mutableMapOf<String, String>()
        val feedback_final = mutableMapOf<String, String>()
        // Inside run, map works on spiroTests; null statuses become "" so they fit the
        // List<String> parameter.
        spiroTests.run {
            map { it.fvc_status_calculated_ats_2019() ?: "" }
                .run { feedback["fvc_status"] = get_observable_status_in_session(this) }
            map { it.fev1_status_calculated_ats_2019() ?: "" }
                .run { feedback["fev1_status"] = get_observable_status_in_session(this) }
            map { it.fvc_status_final_ats_2019() ?: "" }
                .run { feedback_final["fvc_status"] = get_observable_status_in_session(this) }
            map { it.fev1_status_final_ats_2019() ?: "" }
                .run { feedback_final["fev1_status"] = get_observable_status_in_session(this) }
        }

        // pef status follows fev1 status
        feedback["pef_status"] = feedback["fev1_status"]!!
        // Both fev1_status entries are always set above, so these !! calls succeed.
        feedback_final["pef_status"] = feedback_final["fev1_status"]!!

        // compute best tests
        get_best_test_index_and_id_ats_2019(
            tests = spiroTests,
            final_or_calculated = BestTestType.CALCULATED,
        ).run {
            // The destructured pair holds the index and id of the overall best test.
            val (best_test_index_calculated, best_test_id_calculated) = this
            feedback["best_test_index"] = best_test_index_calculated.toString()
            feedback["best_test_id"] = best_test_id_calculated

            this@SpiroSession.best_test_index_calculated_ats_2019 = best_test_index_calculated
            this@SpiroSession.best_test_id_calculated_ats_2019 = best_test_id_calculated
        }

        get_best_test_index_and_id_ats_2019(
            tests = spiroTests,
            final_or_calculated = BestTestType.FINAL,
        ).run {
            val (best_test_index_final, best_test_id_final) = this
            feedback_final["best_test_index"] = best_test_index_final.toString()
            feedback_final["best_test_id"] = best_test_id_final

            best_test_index_final_ats_2019 = best_test_index_final
            best_test_id_final_ats_2019 = best_test_id_final
        }

        // If a session-wide best_test_id overwrite was given, it replaces the final best test. The
        // block ends in an assignment and so yields Unit, so the fallback runs only when no
        // overwrite id exists.
        best_test_id_overwrite_ats_2019?.run {
            feedback_final["best_test_id"] = this
            best_test_id_final_ats_2019 = best_test_id_overwrite_ats_2019

            feedback_final["best_test_index"] = best_test_index_overwrite_ats_2019.toString()
            best_test_index_final_ats_2019 = best_test_index_overwrite_ats_2019
        } ?: run {
            // Writes back the values from the FINAL best-test call; the !! requires that call to
            // return an id.
            feedback_final["best_test_id"] = best_test_id_final_ats_2019!!
            feedback_final["best_test_index"] = best_test_index_final_ats_2019.toString()
        }

        // Calculated best test per measure: among tests whose calculated status equals the session
        // status, take the highest measured value. With fvc statuses A, A, B, session status A and
        // fvc 3.1, 3.4, 3.9, index 1 wins because test 2 is filtered out.
        listOf("fvc", "fev1", "pef").forEach { measure ->
            spiroTests.filter {
                // The status is looked up by method name built from the measure, so the names must
                // match SpiroTest's methods.
                it.getMethodByName("${measure}_status_calculated_ats_2019") == feedback["${measure}_status"]
            }.run {
                // Tests without a value for the measure are left out of the maximum.
                this.mapNotNull { it.measured_values!!.getDoubleValue("${measure}_measured") }
            }.maxOrNull().run {
                (0 until tests.size).map { i ->
                    val test = spiroTests[i]
                    // Every test that matches both status and maximum writes its entry, so on a
                    // tie the highest index wins. If no candidate had a value, the maximum is null
                    // and tests with that status and a null value match instead.
                    if (test.getMethodByName("${measure}_status_calculated_ats_2019") == feedback["${measure}_status"] &&
                        test.measured_values?.getDoubleValue("${measure}_measured") == this
                    ) {
                        // A null test id is stored as "".
                        feedback["best_${measure}_test_id"] = test.id?: ""
                        feedback["best_${measure}_test_index"] = i.toString()
                    }
                }
            }
        }

        // If a best_test is overwriting, all feedback final will be as per best test overwriting.
        listOf("fvc", "fev1", "pef").forEach { measure ->
            // check if best test is overwriting
            getBestTestIndexByName("best_${measure}_test_index_overwrite_ats_2019")?.run {
                // This branch runs only when the measure has an overwrite index, so the overwrite
                // id is non-null and toString gives the real id.
                feedback_final["best_${measure}_test_id"] = this@SpiroSession
                    .getBestTestIdByName("best_${measure}_test_id_overwrite_ats_2019")
                    .toString()
                feedback_final["best_${measure}_test_index"] = this@SpiroSession
                    .getBestTestIndexByName("best_${measure}_test_index_overwrite_ats_2019")
                    .toString()

                // With an overwrite, the final status is that test's own final status, not the
                // best status in the session.
                feedback_final.put(
                    key = "${measure}_status",
                    value = spiroTests[feedback_final["best_${measure}_test_index"]!!.toInt()]
                        .run { getMethodByName("${measure}_status_final_ats_2019") ?: "" }
                )
            } ?: run {
                // compute best test final
                // filter tests with best status
                spiroTests.filter {
                    // Without an overwrite, the final best test is picked like the calculated one
                    // but from final statuses; ties again go to the highest index.
                    it.getMethodByName("${measure}_status_final_ats_2019") == feedback_final["${measure}_status"]
                }.run {
                    this.mapNotNull { it.measured_values!!.getDoubleValue("${measure}_measured") }
                }.maxOrNull().run {
                    (0 until tests.size).map { i ->
                        val test = spiroTests[i]
                        if (test.getMethodByName("${measure}_status_final_ats_2019") == feedback_final["${measure}_status"] &&
                            test.measured_values?.getDoubleValue("${measure}_measured") == this
                        ) {
                            feedback_final["best_${measure}_test_id"] = test.id?: ""
                            feedback_final["best_${measure}_test_index"] = i.toString()
                        }
                    }
                }
            }
        }

        // Copies the string entries into typed fields; the indices go back to Int, and an entry
        // never set stays null.
        best_fvc_test_id_calculated_ats_2019 = feedback["best_fvc_test_id"]
        best_fvc_test_index_calculated_ats_2019 = feedback["best_fvc_test_index"]?.toInt()
        best_fvc_test_id_final_ats_2019 = feedback_final["best_fvc_test_id"]
        best_fvc_test_index_final_ats_2019 = feedback_final["best_fvc_test_index"]?.toInt()
        best_fev1_test_id_calculated_ats_2019 = feedback["best_fev1_test_id"]
        best_fev1_test_index_calculated_ats_2019 = feedback["best_fev1_test_index"]?.toInt()
        best_fev1_test_id_final_ats_2019 = feedback_final["best_fev1_test_id"]
        best_fev1_test_index_final_ats_2019 = feedback_final["best_fev1_test_index"]?.toInt()
        best_pef_test_id_calculated_ats_2019 = feedback["best_pef_test_id"]
        best_pef_test_index_calculated_ats_2019 = feedback["best_pef_test_index"]?.toInt()
        best_pef_test_id_final_ats_2019 = feedback_final["best_pef_test_id"]
        best_pef_test_index_final_ats_2019 = feedback_final["best_pef_test_index"]?.toInt()

        // pef_status was only a key for choosing the PEF best test, so it is removed from both
        // maps here.
        feedback.remove("pef_status")
        feedback_final.remove("pef_status")

        feedback_ats_2019 = mapOf("calculated" to feedback, "final" to feedback_final)

        return feedback_ats_2019!!
    }
    /**
     * Lung age is derived from FEV1 and the subject only.
     */
    fun compute_lung_age(best_measured_values: MeasuredValues): Int? {
        return get_lung_age_from_fev1_measured_and_human(
            fev1_measured = best_measured_values.fev1_measured,
            human = human,
        )
    }
    /**
     * Computes per-test values in order and passes each test the largest FVC seen among earlier
     * computed tests. For FVCs 3.0, 3.5 and 3.2 the tests receive null, 3.0 and 3.5. Tests that
     * already have values are skipped and do not add to the running maximum.
     */
    fun compute_tests_values_ats_2019(include_arrays: Boolean = true) {
        var current_max_fvc: Double? = null
        for (spirometryTest in spiroTests) {
            if (spirometryTest.test_values_ats_2019 == null) {
                spirometryTest.compute_test_values_ats_2019(
                    fvc_previous_max = current_max_fvc,
                    include_arrays = include_arrays
                )
                val spirometryTestFvc = spirometryTest.measured_values?.fvc_measured
                // While the maximum is still null, it takes this test's FVC even if that is null;
                // after that only a non-null value at least as large replaces it.
                if (current_max_fvc == null || (spirometryTestFvc != null && spirometryTestFvc >= current_max_fvc)) {
                    current_max_fvc = spirometryTestFvc
                }
            }
        }
        // Session-wide maximum FVC over all tests that have one, used for the second pass.
        val max_fvc = spiroTests.filter { it.measured_values?.fvc_measured != null }
            .map { it.measured_values!!.fvc_measured!! }
            .maxOrNull();
        // With more than one test, each test's FVC status is recomputed against the session
        // maximum, replacing the values from the first pass. A single test keeps its first-pass
        // values.
        if (spiroTests.size > 1 && max_fvc != null) {
            for (i in spiroTests.indices) {
                spiroTests[i].test_values_ats_2019 = spiroTests[i].recompute_test_fvc_status_a_posteriori_ats_2019(
                    fvc_max_in_session = max_fvc
                )
            }
        }
        // Only tests with values are kept, so positions here match spiroTests only when every test
        // produced values.
        tests_values_ats_2019 = spiroTests.filter{ it.test_values_ats_2019 != null }.map { it.test_values_ats_2019!! }
    }
    /**
     * Interpretation uses the measured FEV1/FVC ratio and the FEV1 and FVC percent-predicted
     * values from the flat map.
     */
    fun compute_interpretation_summary(best_measured_values: MeasuredValues, relative_to_predicted_values: Map<String, Double?>): Pair<Map<String, String>, Map<String, List<String>?>> {
        return get_interpretation(
            fev1fvc_measured = best_measured_values.fev1fvc_measured,
            fev1_percent_predicted = relative_to_predicted_values["fev1_percent_predicted"],
            fvc_percent_predicted = relative_to_predicted_values["fvc_percent_predicted"]
        )
    }
    /**
     * Maps a field name to its overwrite id so the per-measure loop can build names from strings;
     * an unknown name throws.
     */
    private fun getBestTestIdByName(name: String): String? {
        return when (name) {
            "best_fvc_test_id_overwrite_ats_2019" -> best_fvc_test_id_overwrite_ats_2019
            "best_fev1_test_id_overwrite_ats_2019" -> best_fev1_test_id_overwrite_ats_2019
            "best_pef_test_id_overwrite_ats_2019" -> best_pef_test_id_overwrite_ats_2019
            "best_test_id_overwrite_ats_2019" -> best_test_id_overwrite_ats_2019
            else -> throw SpiroSessionException("${name} does not exist SpiroSession")
        }
    }
    /**
     * Index counterpart of getBestTestIdByName; it returns null when that overwrite was not given.
     */
    private fun getBestTestIndexByName(name: String): Int? {
        return when (name) {
            "best_fvc_test_index_overwrite_ats_2019" -> best_fvc_test_index_overwrite_ats_2019
            "best_fev1_test_index_overwrite_ats_2019" -> best_fev1_test_index_overwrite_ats_2019
            "best_pef_test_index_overwrite_ats_2019" -> best_pef_test_index_overwrite_ats_2019
            "best_test_index_overwrite_ats_2019" -> best_test_index_overwrite_ats_2019
            else -> throw SpiroSessionException("${name} does not exist SpiroSession")
        }
    }
    /**
     * Computes test values first if needed, then grades all tests.
     */
    fun compute_session_grading_summary_ats_2019(include_arrays: Boolean = true): SessionGraderAts2019Summary {
        if (tests_values_ats_2019 == null) {
            compute_tests_values_ats_2019(include_arrays = include_arrays)
        }
        return SessionGraderAts2019(tests = spiroTests).summary()
    }
    /**
     * Full pipeline. The order is test values, then feedback (which sets best indices), then best
     * measured values, the best-test flags, predicted comparisons, interpretation, grading and
     * lung age. Each result is held under both "calculated" and "final".
     */
    fun _compute_session_summary(version: SpiroSessionVersion, include_arrays: Boolean = true): SpiroSessionSummary {
        if (tests_values_ats_2019 == null) {
            compute_tests_values_ats_2019(include_arrays = include_arrays)
        }
        val feedback = compute_feedback_ats_2019()
        val best_measured_values = mapOf(
            "calculated" to _compute_best_measured_values_calculated_ats_2019(),
            "final" to _compute_best_measured_values_final_ats_2019()
        )
        (0 until spiroTests.size).forEach { i ->
            tests_values_ats_2019!![i].is_best_calculated = i == feedback["calculated"]?.get("best_test_index")?.toInt()
            tests_values_ats_2019!![i].is_best_final = i == feedback["final"]?.get("best_test_index")?.toInt()

            tests_values_ats_2019!![i].is_fvc_best_calculated = i == feedback["calculated"]?.get("best_fvc_test_index")?.toInt()
            tests_values_ats_2019!![i].is_fvc_best_final = i == feedback["final"]?.get("best_fvc_test_index")?.toInt()

            tests_values_ats_2019!![i].is_fev1_best_calculated = i == feedback["calculated"]?.get("best_fev1_test_index")?.toInt()
            tests_values_ats_2019!![i].is_fev1_best_final = i == feedback["final"]?.get("best_fev1_test_index")?.toInt()

            tests_values_ats_2019!![i].is_pef_best_calculated = i == feedback["calculated"]?.get("best_pef_test_index")?.toInt()
            tests_values_ats_2019!![i].is_pef_best_final = i == feedback["final"]?.get("best_pef_test_index")?.toInt()
        }
        // Gives a pair (calculated, final), each itself a pair of nested and flat maps; both
        // results are also stored on the instance.
        val relative_to_predicted_values = compute_relative_to_predicted_values(best_measured_values["calculated"]!!).also {
            relative_to_predicted_values_calculated_ats_2019 = it
        }.let { optional_relative ->
            val calculated_relative_to_predicted_values = optional_relative
            compute_relative_to_predicted_values(best_measured_values["final"]!!).also {
                relative_to_predicted_values_final_ats_2019 = it
            }.let { optional_ats_2019 ->
                calculated_relative_to_predicted_values to optional_ats_2019
            }
        }
        // .first.second and .second.second pick the flat percent-predicted map for calculated and
        // final.
        val interpretation = compute_interpretation_summary(best_measured_values["calculated"]!!, relative_to_predicted_values.first.second).run {
            this to compute_interpretation_summary(best_measured_values["final"]!!, relative_to_predicted_values.second.second)
        }

        // Test values already exist by now, so this call only grades and its default
        // include_arrays has no effect.
        val session_grading_summary = compute_session_grading_summary_ats_2019()

        return SpiroSessionSummary(
            tests_values = tests_values_ats_2019,
            feedback = feedback,
            best_measured_values = best_measured_values,
            relative_to_predicted_values = mapOf("calculated" to relative_to_predicted_values.first, "final" to relative_to_predicted_values.second),
            interpretation_summary = mapOf("calculated" to interpretation.first, "final" to interpretation.second),
            session_grading_summary = session_grading_summary,
            lung_age = mapOf("calculated" to compute_lung_age(best_measured_values["calculated"]!!), "final" to compute_lung_age(best_measured_values["final"]!!)),
            human_values = human.humanValues,
            predicted_values = predictedValues,
            predicted_coordinates = predictedCoordinates,
            analysis_engine_version = "3.6.3",
        )
    }
    /**
     * Runs the ATS 2019 pipeline and keeps the summary in session_summary_ats_2019.
     */
    fun computeSessionSummaryAts2019(include_arrays: Boolean = true): SpiroSessionSummary {
        return _compute_session_summary(SpiroSessionVersion.ATS_2019, include_arrays).also {
            session_summary_ats_2019 = it
        }
    }

}

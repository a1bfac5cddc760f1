/*
 * Grades a spirometry session's FVC and FEV1 on a scale of A to F, plus U, from tests that already
 * carry measured values and per-test acceptability feedback. The constructor copies each test's
 * two measurements and its calculated and final statuses into a flat list, and takes the age from
 * the first test. summary_for_type picks one status set, counts acceptable and usable tests per
 * measurement, and finds the gap between the two largest acceptable values. It passes these to the
 * grading cascade. summary runs this for the calculated statuses and then the final ones.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019

import com.callefen.sdk.analysis.internal.models.SpiroTest
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019Summary
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019TypeSummary
import com.callefen.sdk.analysis.internal.utilities.round
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SessionGradingException
import kotlin.math.max

internal class SessionGraderAts2019(private val tests: List<SpiroTest>) {
    private val observableTest = mutableListOf<ObservableTest>()
    /**
     * Taken from the first test only, so the list must not be empty; ages of later tests are
     * ignored.
     */
    private val age: Double

    /**
     * One row per test, in input order, holding just what grading reads; a null measurement is
     * left out of gaps and maxima but its test is still counted.
     */
    data class ObservableTest(
        val fev1_measured: Double?,
        val fvc_measured: Double?,

        val fvc_status_calculated: String?,
        val fev1_status_calculated: String?,

        val fvc_status_final: String?,
        val fev1_status_final: String?,
    )

    init {
        /**
         * Both checks run before any row is built, so a session missing either input fails as a
         * whole with SessionGradingException.
         */
        if (tests.any { it.measured_values == null })
            throw SessionGradingException("You need to compute_measured_values before computing session grading ats_2019.")
        if (tests.any { it.feedback_ats_2019 == null })
            throw SessionGradingException("You need to errors_with_acceptability_v2 before computing session grading ats_2019.")

        tests.forEach { test ->
            observableTest.add(
                ObservableTest(
                    test.measured_values?.fev1_measured,
                    test.measured_values?.fvc_measured,

                    test.feedback_ats_2019?.fvc?.status_calculated,
                    test.feedback_ats_2019?.fev1?.status_calculated,

                    test.feedback_ats_2019?.fvc?.status_final,
                    test.feedback_ats_2019?.fev1?.status_final,
                )
            )
        }
        age = tests[0].human.age
    }

    companion object {

        fun _is_measurement_repeatable(
            gap: Double,
            max_gap_child: Double,
            max_gap_adult: Double,
            max_value: Double?,
            age: Double
        ): Boolean {
            // Callers in this class reach this only with a non-null gap, which implies two or more
            // non-null values and so a non-null maximum; the check matters for direct calls.
            if (max_value == null)
                throw SessionGradingException("Max_value cannot be None in _is_measurement_repeatable function.")

            val gap_tolerance_adult_percentage = 0.10f

            // Above age 6 the fixed adult limit applies. At 6 or below the limit is the larger of
            // the child limit and 10% of the largest value: with max_gap_child 0.1 and max_value
            // 1.2 it is about 0.12, so a gap of 0.11 passes.
            if (age > 6.0) {
                return gap <= max_gap_adult
            } else {
                val allowed_gap = max(max_gap_child, max_value * gap_tolerance_adult_percentage)
                return gap <= allowed_gap
            }
        }

        /**
         * The size check and the gap both use only non-null values: sorted ascending, largest
         * minus second largest. For [3.1, 3.4, 3.3] it is 3.4 - 3.3, which in
         * Double arithmetic is 0.10000000000000009, and rounding to 6 places gives 0.1. Returns
         * null for fewer than two non-null entries.
         */
        fun _top_two_values_gap(values: List<Double?>): Double? {
            val within_two_values = values.filterNotNull().sorted()
            return if (within_two_values.size < 2) null else {
                (within_two_values[within_two_values.size - 1] - within_two_values[within_two_values.size - 2]).round(6)
            }
        }
    }

    /**
     * Tries the grades from strictest to loosest and returns the first that matches; each
     * repeatability check runs only after the gap is known to be non-null, because && stops early.
     * For an adult with two acceptable values and a gap of 0.18, A fails on count, B fails since
     * 0.18 > 0.15, and C passes since 0.18 <= 0.2.
     */
    fun _session_grading_for_observable(
        observable_acceptable_count: Int,
        observable_usable_count: Int,
        top_two_observable_gap: Double?,  // gap
        age: Double,
        max_value_for_observable: Double?
    ): String {
        // The final throw is reached when two or more tests are acceptable but fewer than two of
        // them have a non-null value, so the gap is null and no branch matches.
        return if (
            top_two_observable_gap != null
            && observable_acceptable_count >= 3
            && _is_measurement_repeatable(
                top_two_observable_gap,
                0.1,
                0.15,
                max_value_for_observable,
                age
            )
        ) {
            "A"
        } else if (
            top_two_observable_gap != null
            && observable_acceptable_count == 2
            && _is_measurement_repeatable(
                top_two_observable_gap,
                0.1,
                0.15,
                max_value_for_observable,
                age
            )
        ) {
            "B"
        } else if (
            top_two_observable_gap != null
            && observable_acceptable_count >= 2
            && _is_measurement_repeatable(
                top_two_observable_gap,
                0.15,
                0.2,
                max_value_for_observable,
                age
            )
        ) {
            "C"
        } else if (
            top_two_observable_gap != null
            && observable_acceptable_count >= 2
            && _is_measurement_repeatable(
                top_two_observable_gap,
                0.2,
                0.25,
                max_value_for_observable,
                age
            )
        ) {
            "D"
        } else if (
            observable_acceptable_count == 1
            || (top_two_observable_gap != null && observable_acceptable_count >= 2 &&! _is_measurement_repeatable(
                top_two_observable_gap,
                0.2,
                0.25,
                max_value_for_observable,
                age
            ))
        ) {
            "E"
        } else if (observable_acceptable_count == 0 && observable_usable_count >= 1) {
            "U"
        } else if (observable_acceptable_count == 0 && observable_usable_count == 0) {
            "F"
        } else
            throw SessionGradingException("session grading does not fall under any of the definitions")
    }

    /**
     * Any status_type other than "calculated" selects the final statuses. Usable counts include
     * acceptable tests, so U means that no test is acceptable but at least one is usable. Counts
     * include tests whose measurement is null, while the gap and the maximum skip them.
     */
    fun summary_for_type(status_type: String): SessionGraderAts2019TypeSummary {
        val status_available_values = setOf("usable", "acceptable")
        val acceptable_fev1 = if (status_type == "calculated")
            observableTest.filter { it.fev1_status_calculated == "acceptable" }.map { it.fev1_measured }
        else observableTest.filter { it.fev1_status_final == "acceptable" }.map { it.fev1_measured }
        val available_fev1 = if (status_type == "calculated")
            observableTest.filter { status_available_values.contains(it.fev1_status_calculated) }
                .map { it.fev1_measured }
        else observableTest.filter { status_available_values.contains(it.fev1_status_final) }
            .map { it.fev1_measured }

        val acceptable_fvc = if (status_type == "calculated") observableTest.filter { it.fvc_status_calculated == "acceptable" }
            .map { it.fvc_measured }
        else observableTest.filter { it.fvc_status_final == "acceptable" }.map { it.fvc_measured }
        val available_fvc = if (status_type == "calculated")
            observableTest.filter { status_available_values.contains(it.fvc_status_calculated) }
                .map { it.fvc_measured }
        else observableTest.filter { status_available_values.contains(it.fvc_status_final) }
            .map { it.fvc_measured }

        val acceptable_fvc_count = acceptable_fvc.size
        val available_fvc_count = available_fvc.size
        val acceptable_fev1_count = acceptable_fev1.size
        val available_fev1_count = available_fev1.size

        val gap_fvc = _top_two_values_gap(acceptable_fvc)
        val gap_fev1 = _top_two_values_gap(acceptable_fev1)

        // Null when no acceptable test has a value; the gap is then null too.
        val max_value_fvc: Double? = acceptable_fvc
            .filterNotNull()
            .maxOrNull()

        val max_value_fev1: Double? = acceptable_fev1
            .filterNotNull()
            .maxOrNull()

        val session_grading_fvc = _session_grading_for_observable(
            acceptable_fvc_count,
            available_fvc_count,
            gap_fvc,
            age,
            max_value_fvc
        )
        val session_grading_fev1 = _session_grading_for_observable(
            acceptable_fev1_count,
            available_fev1_count,
            gap_fev1,
            age,
            max_value_fev1
        )

        return SessionGraderAts2019TypeSummary(
            acceptable_fvc_count,
            available_fvc_count,
            acceptable_fev1_count,
            available_fev1_count,
            gap_fvc,
            gap_fev1,
            max_value_fvc,
            max_value_fev1,
            session_grading_fvc,
            session_grading_fev1
        )
    }

    /**
     * Builds every list twice, once per status set; nothing is cached between calls.
     */
    fun summary(): SessionGraderAts2019Summary {
        return SessionGraderAts2019Summary(summary_for_type("calculated"), summary_for_type("final"))
    }
}

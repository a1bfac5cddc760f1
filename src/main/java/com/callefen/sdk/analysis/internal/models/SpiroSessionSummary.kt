/*
 * Holds one session's combined results as an immutable value: per-test values, feedback, best
 * measured values, predicted and relative-to-predicted figures, interpretation, grading summary,
 * lung age, human values and engine version.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.models.human.HumanValues
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019Summary

/**
 * As a data class, equality and copy cover every property; only tests_values and human_values may
 * be null themselves, though several maps allow null entries.
 */
internal data class SpiroSessionSummary (
    val tests_values: List<SpiroTestValues>?,
    val feedback: Map<String, Map<String, String>>,
    val best_measured_values: Map<String, MeasuredValues>,
    val relative_to_predicted_values: Map<String, Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>>,
    val interpretation_summary: Map<String, Pair<Map<String, String>, Map<String, List<String>?>>>,
    val session_grading_summary: SessionGraderAts2019Summary,
    val lung_age: Map<String, Int?>,

    val human_values: HumanValues?,

    val predicted_values: Map<String, Map<String, Double?>>,
    val predicted_coordinates: List<List<Double>>,
    val analysis_engine_version: String,
)

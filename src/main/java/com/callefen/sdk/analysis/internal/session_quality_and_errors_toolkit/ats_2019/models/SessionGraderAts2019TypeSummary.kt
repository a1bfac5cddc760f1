/*
 * Counts acceptable and usable FVC and FEV1 results, and keeps the top-two gaps, maximum values
 * and a grade string for each measure.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models

data class SessionGraderAts2019TypeSummary(
    val fvc_acceptable_count: Int,
    val fvc_usable_count: Int,
    val fev1_acceptable_count: Int,
    val fev1_usable_count: Int,
    val top_two_fvc_gap: Double?,
    val top_two_fev1_gap: Double?,
    val fvc_max_value: Double?,
    val fev1_max_value: Double?,
    val session_grading_fvc: String,
    val session_grading_fev1: String
)

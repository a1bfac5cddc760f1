/*
 * Holds one observation's error and warning feedback with display strings, plus calculated,
 * optional overwrite and final status strings, whose mutable fields can be updated after
 * construction.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models

internal data class FvcFev1Obs(
    val errors: List<FeatureFeedback>,
    var errors_display: String,
    val warnings: List<FeatureFeedback>,
    val warnings_display: String,
    var status_calculated: String,
    val status_overwrite: String?,
    var status_final: String,
    var status_calculated_changed_a_posteriori: Boolean,
    var status_final_changed_a_posteriori: Boolean
)

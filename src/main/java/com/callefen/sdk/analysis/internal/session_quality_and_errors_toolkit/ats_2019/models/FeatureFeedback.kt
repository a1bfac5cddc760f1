/*
 * Holds one feature's result: an optional value, a detection flag that stays mutable and may be
 * null, and its requirement flags.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models

internal data class FeatureFeedback(
    val name: String,
    val code: String,
    val value: Double?,
    var was_detected: Boolean?,
    val requires_owof: Boolean,
    val required_acceptability: Boolean,
    val required_usability: Boolean
)

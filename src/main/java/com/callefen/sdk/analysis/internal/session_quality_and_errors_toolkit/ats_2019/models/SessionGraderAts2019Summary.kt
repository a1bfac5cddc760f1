/*
 * Pairs a summary built from calculated results with one built from final results.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models

data class SessionGraderAts2019Summary(
    val calculated: SessionGraderAts2019TypeSummary,
    val final: SessionGraderAts2019TypeSummary
)

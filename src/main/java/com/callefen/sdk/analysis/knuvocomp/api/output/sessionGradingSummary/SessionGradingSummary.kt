/*
 * Serializable public form of a session grading result that pairs a calculated detail with a final
 * detail, both built from a SessionGraderAts2019Summary by the internal fromDomain.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019Summary
import kotlinx.serialization.Serializable

@Serializable
public data class SessionGradingSummary(
    val calculated: SessionGradingSummaryDetail,
    val final: SessionGradingSummaryDetail
) {
    public companion object {
        /**
         * Converts each side separately through SessionGradingSummaryDetail.fromDomain and passes
         * the calculated detail first and the final detail second, in constructor order.
         */
        internal fun fromDomain(domain: SessionGraderAts2019Summary): SessionGradingSummary = SessionGradingSummary(
            SessionGradingSummaryDetail.fromDomain(domain.calculated),
            SessionGradingSummaryDetail.fromDomain(domain.final)
        )
    }
}

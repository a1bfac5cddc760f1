package com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.SessionGraderAts2019TypeSummary
import com.callefen.sdk.analysis.knuvocomp.core.toApi
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing a field still decodes. With
 * kotlinx.serialization's default settings, null-valued fields are left out when encoding.
 */
@Serializable
data class SessionGradingSummaryDetail(
    /**
     * The number of acceptable FVC efforts in the session.
     */
    val fvcAcceptableCount: Int? = null,

    /**
     * The number of usable FVC efforts in the session.
     */
    val fvcUsableCount: Int? = null,

    /**
     * The number of acceptable FEV1 efforts in the session.
     */
    val fev1AcceptableCount: Int? = null,

    /**
     * The number of usable FEV1 efforts in the session.
     */
    val fev1UsableCount: Int? = null,

    /**
     * The gap between the two top FVC efforts.
     */
    val topTwoFvcGap: Double? = null,

    /**
     * The gap between the two top FEV1 efforts.
     */
    val topTwoFev1Gap: Double? = null,

    /**
     * The maximum value of the FVC metric in the specified session.
     */
    val fvcMaxValue: Double? = null,

    /**
     * The maximum value of the FEV1 metric in the specified session.
     */
    val fev1MaxValue: Double? = null,

    /**
     * If exists, the session grade for FVC.
     */
    val sessionGradingFvc: SessionGrading? = null,

    /**
     * If exists, the session grade for FEV1.
     */
    val sessionGradingFev1: SessionGrading? = null
) {
    companion object {
        /**
         * Copies each domain summary field one-to-one into its camelCase counterpart. The two
         * grades go through toApi(). Because this is internal, code outside the module cannot
         * build instances from the domain type.
         */
        internal fun fromDomain(domain: SessionGraderAts2019TypeSummary) = SessionGradingSummaryDetail(
            fvcAcceptableCount = domain.fvc_acceptable_count,
            fvcUsableCount = domain.fvc_usable_count,
            fev1AcceptableCount = domain.fev1_acceptable_count,
            fev1UsableCount = domain.fev1_usable_count,
            topTwoFvcGap = domain.top_two_fvc_gap,
            topTwoFev1Gap = domain.top_two_fev1_gap,
            fvcMaxValue = domain.fvc_max_value,
            fev1MaxValue = domain.fev1_max_value,
            sessionGradingFvc = domain.session_grading_fvc.toApi(),
            sessionGradingFev1 = domain.session_grading_fev1.toApi(),
        )
    }
}

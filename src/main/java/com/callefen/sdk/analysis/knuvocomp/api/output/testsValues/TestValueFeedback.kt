/*
 * Serializable public form of test feedback that holds feature feedback plus separate fev1 and fvc
 * details, all built from the internal Feedback model by fromDomain.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.Feedback
import kotlinx.serialization.Serializable

@Serializable
public data class TestValueFeedback(
    val features: TestValueFeedbackFeature,
    val fev1: TestValueFeedbackDetail,
    val fvc: TestValueFeedbackDetail
) {
    public companion object {
        /**
         * Converts each domain field with its own type's fromDomain; fev1 and fvc both map to
         * TestValueFeedbackDetail, so only argument position keeps them apart.
         */
        internal fun fromDomain(domain: Feedback): TestValueFeedback = TestValueFeedback(
            TestValueFeedbackFeature.fromDomain(domain.features),
            TestValueFeedbackDetail.fromDomain(domain.fev1),
            TestValueFeedbackDetail.fromDomain(domain.fvc)
        )
    }
}

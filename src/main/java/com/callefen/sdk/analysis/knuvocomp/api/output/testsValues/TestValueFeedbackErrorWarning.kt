/*
 * Exposes one feature's feedback as a serializable output record, filled from the internal
 * FeatureFeedback by the companion factory.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.FeatureFeedback
import kotlinx.serialization.Serializable

/**
 * Serialized keys follow these camelCase property names, not the domain's snake_case fields.
 */
@Serializable
data class TestValueFeedbackErrorWarning(
    val name: String,
    val code: String,
    val value: Double?,
    val wasDetected: Boolean?,
    val requiresOwof: Boolean,
    val requiredAcceptability: Boolean,
    val requiredUsability: Boolean
) {

    /**
     * Factory to build a TestValueFeedbackErrorWarning from
     * the domain feature feedback
     */
    companion object {
        /**
         * Arguments are positional, so reordering the three trailing Boolean parameters would
         * compile yet swap their values.
         */
        internal fun fromDomain(domain: FeatureFeedback): TestValueFeedbackErrorWarning =
            TestValueFeedbackErrorWarning(
                domain.name,
                domain.code,
                domain.value,
                domain.was_detected,
                domain.requires_owof,
                domain.required_acceptability,
                domain.required_usability
            )
    }
}

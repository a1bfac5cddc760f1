/*
 * Turns an internal FvcFev1Obs observation into a serializable public feedback record for one test
 * value. Each domain error and warning is mapped one by one through
 * TestValueFeedbackErrorWarning.fromDomain. Statuses go through toStatusApi, while display strings
 * and change flags are passed through unchanged.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.FvcFev1Obs
import com.callefen.sdk.analysis.knuvocomp.api.enums.Status
import com.callefen.sdk.analysis.knuvocomp.core.toStatusApi
import kotlinx.serialization.Serializable

/**
 * Errors, warnings and other related data for a test value.
 * Built from [FvcFev1Obs].
 */
@Serializable
public data class TestValueFeedbackDetail(
    // Errors
    public val errors: List<TestValueFeedbackErrorWarning>,

    public val errorsDisplay: String,

    // Warnings
    public val warnings: List<TestValueFeedbackErrorWarning>,

    public val warningsDisplay: String,

    // Statuses
    public val statusCalculated: Status,

    public val statusOverwrite: Status?,

    public val statusFinal: Status?,

    public val statusCalculatedChangedAPosteriori: Boolean,

    public val statusFinalChangedAPosteriori: Boolean
    ) {

    /**
     * The factory is internal, so code outside this module can read the record but cannot build it
     * from FvcFev1Obs through this method.
     */
    public companion object {
        /**
         * with(domain) lets the snake_case fields of FvcFev1Obs be read without a qualifier.
         */
        internal fun fromDomain(domain: FvcFev1Obs): TestValueFeedbackDetail = with(domain) {
            // map keeps the original order of errors and warnings.
            TestValueFeedbackDetail(
                errors = errors.map { TestValueFeedbackErrorWarning.fromDomain(it) },
                errorsDisplay = errors_display,

                warnings = warnings.map { TestValueFeedbackErrorWarning.fromDomain(it) },
                warningsDisplay = warnings_display,

                statusCalculated = status_calculated.toStatusApi(),
                statusOverwrite = status_overwrite.toStatusApi(),
                statusFinal = status_final.toStatusApi(),
                statusCalculatedChangedAPosteriori = status_calculated_changed_a_posteriori,
                statusFinalChangedAPosteriori = status_final_changed_a_posteriori
            )
        }
    }
}

package com.callefen.sdk.analysis.knuvocomp.api.output

import com.callefen.sdk.analysis.internal.models.SpiroSessionSummary as SpiroOutputSessionSummary
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroSessionException
import com.callefen.sdk.analysis.knuvocomp.api.output.bestMeasuredValues.BestMeasuredValue
import com.callefen.sdk.analysis.knuvocomp.api.output.feedback.Feedback
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanValue
import com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary.InterpretationSummary
import com.callefen.sdk.analysis.knuvocomp.api.output.lungAge.LungAge
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.RelativeToPredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGradingSummary
import com.callefen.sdk.analysis.knuvocomp.api.output.testsValues.TestValue

import kotlinx.serialization.Serializable

/**
 * Spirometry session summary data class.
 *
 * @property testsValues List of individual test values
 * @property feedback Feedback for the session
 * @property bestMeasuredValues Best measured spirometry values from the session
 * @property relativeToPredictedValues Values relative to predicted values
 * @property interpretationSummary Interpretation of the results
 * @property sessionGradingSummary Overall session grading
 * @property lungAge Lung age
 * @property humanValues Human values of the subject
 * @property sessionStatus Status of the session, UNKNOWN by default
 * @property errors Errors of the session
 * @property analysisEngineVersion Version of the analysis engine used
 */
@Serializable
public data class SpiroSessionSummary(
    val testsValues: List<TestValue>,
    val feedback: Feedback,
    val bestMeasuredValues: BestMeasuredValue,
    val relativeToPredictedValues: RelativeToPredictedValue,
    val interpretationSummary: InterpretationSummary,
    val sessionGradingSummary: SessionGradingSummary,
    val lungAge: LungAge,
    val humanValues: HumanValue,
    val sessionStatus: SessionStatus = SessionStatus.UNKNOWN,
    val errors: List<NuvoCompError>,
    val analysisEngineVersion: String
) {
    /**
     * Holds the mapping internal so that outside code can only build a summary through the public
     * constructor.
     */
    companion object {
        /**
         * Maps the internal summary to this public type. A null tests_values becomes an empty
         * list, but a null human_values stops the mapping with SpiroSessionException, so callers
         * get either a summary with human values or no summary at all. The result never carries
         * errors or a session status from the domain object: errors is always an empty list and
         * sessionStatus keeps its UNKNOWN default.
         */
        internal fun fromDomain(domain: SpiroOutputSessionSummary): SpiroSessionSummary = SpiroSessionSummary(
            testsValues = domain.tests_values?.map { TestValue.fromDomain(it) } ?: emptyList(),
            feedback = Feedback.fromDomain(domain.feedback),
            bestMeasuredValues = BestMeasuredValue.fromDomain(domain.best_measured_values),
            relativeToPredictedValues = RelativeToPredictedValue.fromDomain(domain.relative_to_predicted_values),
            interpretationSummary = InterpretationSummary.fromDomain(domain.interpretation_summary),
            sessionGradingSummary = SessionGradingSummary.fromDomain(domain.session_grading_summary),
            lungAge = LungAge.fromDomain(domain.lung_age),
            humanValues = HumanValue.fromDomain(
                domain.human_values ?: throw SpiroSessionException("humanValues is empty")
            ),
            errors = emptyList(),
            analysisEngineVersion = domain.analysis_engine_version
        )
    }
}

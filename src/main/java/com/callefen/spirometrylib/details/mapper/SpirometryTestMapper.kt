/*
 * Turns one parsed spirometry test (timestamp, measured values, percent-of-predicted values,
 * quality feedback and plot arrays) into a SpirometrySessionTest. map resolves the date and passes
 * the parts to mapTest, which fills each field through a helper. Missing numbers default to zero,
 * and the final status is preferred over the calculated one. Detected warnings become deduplicated
 * error codes, and plot arrays are paired, scaled by 1000 and concatenated into two graph lines.
 */
package com.callefen.spirometrylib.details.mapper

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTestPercent
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionTest
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.result.TestResultError
import java.util.Date
import kotlin.math.roundToInt

internal object SpirometryTestMapper {
    /**
     * The date comes from TestPerformedAt.toDate, so a test without a performed_at string is
     * stamped with the current time.
     */
    fun map(
        performedAt: TestPerformedAt,
        values: TestValues
    ): SpirometrySessionTest = mapTest(
        dateTaken = performedAt.toDate(),
        testValues = values,
        feedback = values.feedback,
        measured = values.measuredValues,
        relative = values.relativeToPredictedValues
    )

    /**
     * For example, an fvc of 84.5 rounds to 85 and a null fev1 becomes 0; roundToInt throws on
     * NaN.
     */
    fun mapRelativePercent(relative: RelativeToPredictedValues): SpirometryTestPercent {
        // Round each percentage to an integer:
        // - FVC and FEV1 are rounded as floats, FEV1/FVC as a double; missing values become 0
        // - PEF is rounded only if present and stays null otherwise
        return SpirometryTestPercent(
            fvc = (relative.fvcPercentPredicted?.toFloat() ?: 0.0f).roundToInt(),
            fev1 = (relative.fev1PercentPredicted?.toFloat() ?: 0.0f).roundToInt(),
            fev1OverFvc = (relative.fev1FvcPercentPredicted ?: 0.0).roundToInt(),
            pef = relative.pefPercentPredicted?.roundToInt()
        )
    }

    /**
     * Every measured field falls back to 0f when absent, so here a missing reading cannot be told
     * apart from a measured zero.
     */
    private fun mapTest(
        dateTaken: Date,
        testValues: TestValues,
        feedback: TestFeedback?,
        measured: MeasuredValues,
        relative: RelativeToPredictedValues
    ) = SpirometrySessionTest(
        fvc = measured.fvcMeasured?.toFloat() ?: 0f,
        fev1 = measured.fev1Measured?.toFloat() ?: 0f,
        fev1OverFvc = measured.fev1FvcMeasured?.toFloat() ?: 0f,
        pef = measured.pefMeasured?.toFloat() ?: 0f,
        duration = measured.durationTotal?.toFloat() ?: 0f,
        percents = mapRelativePercent(relative),
        dateTaken = dateTaken,
        acceptability = getAcceptability(feedback),
        combinedFlowVolumeGraphLine = getCombinedFlowVolumeGraphLine(testValues),
        combinedVolumeTimeGraphLine = getCombinedVolumeTimeGraphLine(testValues),
        feedbackCodes = getFeedbackCodes(feedback)
    )

    /**
     * For FVC and for FEV1 separately, the final status wins over the calculated one. For example,
     * a null final with a USABLE calculated status gives USABLE, while a null feedback or two null
     * statuses give UNKNOWN.
     */
    private fun getAcceptability(feedback: TestFeedback?): SpirometrySession.TestAcceptability =
        SpirometrySession.TestAcceptability(
            fvc = feedback
                ?.fvc
                ?.statusFinal
                ?.toAcceptability()
                ?: feedback
                    ?.fvc
                    ?.statusCalculated
                    ?.toAcceptability()
                ?: SpirometrySession.Acceptability.UNKNOWN,
            fev1 = feedback
                ?.fev1
                ?.statusFinal
                ?.toAcceptability()
                ?: feedback
                    ?.fev1
                    ?.statusCalculated
                    ?.toAcceptability()
                ?: SpirometrySession.Acceptability.UNKNOWN
        )

    /**
     * The when is exhaustive over Status, so a new constant will not compile until it gets a
     * branch here.
     */
    private fun Status.toAcceptability(): SpirometrySession.Acceptability = when (this) {
        Status.ACCEPTABLE -> SpirometrySession.Acceptability.ACCEPTABLE
        Status.UNUSABLE -> SpirometrySession.Acceptability.NOT_USABLE
        Status.USABLE -> SpirometrySession.Acceptability.USABLE
    }

    /**
     * FEV1 warnings come before FVC ones. Only warnings whose wasDetected is exactly true count,
     * so null means not detected. A warning is dropped when its code is null or
     * TestResultError.fromCode gives null for it.
     */
    private fun getFeedbackCodes(feedback: TestFeedback?): List<TestResultError> {
        val feedbackCodes = mutableListOf<TestResultError>()
        if (feedback == null) return emptyList()
        val fvcWarnings = feedback.fev1.warnings + feedback.fvc.warnings
        val detectedWarnings = fvcWarnings.filter { it.wasDetected == true }
        val feedbackCodesAsTestResultError =
            detectedWarnings.mapNotNull { it.code?.let { code -> TestResultError.fromCode(code) } }

        feedbackCodes.addAll(feedbackCodesAsTestResultError)

        // Drop duplicates while keeping the first occurrence order
        return feedbackCodes.toSet().toList()
    }

    /**
     * Appends the deep inhale, forced exhale and forced inhale segments in that order. zip cuts
     * each segment to the shorter of its flow and volume arrays. The swap puts volume on x, so
     * flow 2.5 with volume 0.4 becomes (400, 2500).
     */
    private fun getCombinedFlowVolumeGraphLine(testResults: TestValues?): List<GraphPoint> {
        val graphCurves = mutableListOf<GraphPoint>()
        if (testResults == null) return graphCurves

        graphCurves.addAll(testResults.fvPlotDeepInhaleFlowArray.zip(testResults.fvPlotDeepInhaleVolumeArray)
            .toGraphSpace())
        graphCurves.addAll(testResults.fvPlotForcedExhaleFlowArray.zip(testResults.fvPlotForcedExhaleVolumeArray)
            .toGraphSpace())
        graphCurves.addAll(testResults.fvPlotForcedInhaleFlowArray.zip(testResults.fvPlotForcedInhaleVolumeArray)
            .toGraphSpace())

        return graphCurves
    }
    /**
     * The pairs are (volume, time), so after the swap time is x: volume 1.2 at 0.35 becomes (350,
     * 1200).
     */
    private fun getCombinedVolumeTimeGraphLine(testResults: TestValues?): List<GraphPoint> {
        val volumeTime = mutableListOf<GraphPoint>()
        if (testResults == null) return volumeTime

        volumeTime.addAll(testResults.vtPlotDeepInhaleVolumeArray.zip(testResults.vtPlotDeepInhaleTimeArray)
            .toGraphSpace())
        volumeTime.addAll(testResults.vtPlotForcedExhaleVolumeArray.zip(testResults.vtPlotForcedExhaleTimeArray)
            .toGraphSpace())
        volumeTime.addAll(testResults.vtPlotForcedInhaleVolumeArray.zip(testResults.vtPlotForcedInhaleTimeArray)
            .toGraphSpace())

        return volumeTime
    }

    // Swaps the pair's components (second becomes x, first becomes y) and scales both by 1000
    private fun List<Pair<Double, Double>>.toGraphSpace() =
        map { (x, y) ->
            GraphPoint(
                xValue = (y * 1000.0).roundToInt(),
                yValue = (x * 1000.0).roundToInt()
            )
        }
}

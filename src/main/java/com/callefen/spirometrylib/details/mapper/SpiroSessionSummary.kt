/*
 * Gson model of a session analysis summary. Only the test values are typed non-null, and the other
 * three blocks may be absent.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class SpiroSessionSummary(
    @SerializedName("tests_values") val testsValues: List<TestValues>,
    @SerializedName("session_grading_summary") val sessionGradingSummary: SessionGradingSummary?,
    @SerializedName("best_measured_values") val bestMeasuredValues: BestMeasuredValues?,
    @SerializedName("relative_to_predicted_values") val relativeToPredictedValues: RelativeToPredictedValueCalculatedOrFinal?,
)

package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

/**
 * Contains the values of a single spirometry test, mapped from JSON.
 * @property id identifies the test
 * @property isBestFinal whether this test is marked as the best final one
 * @property measuredValues the measured test values
 * @property feedback the feedback for the test
 * @property relativeToPredictedValues the values relative to the predicted ones
 */
data class TestValues(
    @SerializedName("id") val id: String,
    @SerializedName("is_best_final") val isBestFinal: Boolean,
    @SerializedName("measured_values") val measuredValues: MeasuredValues,
    @SerializedName("relative_to_predicted_values") val relativeToPredictedValues: RelativeToPredictedValues,
    @SerializedName("feedback") val feedback: TestFeedback,
    @SerializedName("fv_plot_deep_inhale_flow_array") val fvPlotDeepInhaleFlowArray: List<Double>,
    @SerializedName("fv_plot_deep_inhale_volume_array") val fvPlotDeepInhaleVolumeArray: List<Double>,
    @SerializedName("fv_plot_forced_exhale_flow_array") val fvPlotForcedExhaleFlowArray: List<Double>,
    @SerializedName("fv_plot_forced_exhale_volume_array") val fvPlotForcedExhaleVolumeArray: List<Double>,
    @SerializedName("fv_plot_forced_inhale_flow_array") val fvPlotForcedInhaleFlowArray: List<Double>,
    @SerializedName("fv_plot_forced_inhale_volume_array") val fvPlotForcedInhaleVolumeArray: List<Double>,
    @SerializedName("vt_plot_deep_inhale_time_array") val vtPlotDeepInhaleTimeArray: List<Double>,
    @SerializedName("vt_plot_deep_inhale_volume_array") val vtPlotDeepInhaleVolumeArray: List<Double>,
    @SerializedName("vt_plot_forced_exhale_time_array") val vtPlotForcedExhaleTimeArray: List<Double>,
    @SerializedName("vt_plot_forced_exhale_volume_array") val vtPlotForcedExhaleVolumeArray: List<Double>,
    @SerializedName("vt_plot_forced_inhale_time_array") val vtPlotForcedInhaleTimeArray: List<Double>,
    @SerializedName("vt_plot_forced_inhale_volume_array") val vtPlotForcedInhaleVolumeArray: List<Double>
)

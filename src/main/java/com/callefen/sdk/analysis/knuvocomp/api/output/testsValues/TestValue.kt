/*
 * Defines the serializable output record for a single test result and the conversion that builds
 * it from the internal SpiroTestValues model. fromDomain copies scalar fields across and hands the
 * nested measured, relative-to-predicted and feedback values to their own fromDomain functions. It
 * converts the test type with toApi and reads each plot series from the domain display_array map
 * by key. The result is an immutable value with no shared state, so it can be encoded with
 * kotlinx.serialization or compared and copied like any data class.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import com.callefen.sdk.analysis.internal.models.SpiroTestValues
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.RelativeToPredictedValueDetail
import com.callefen.sdk.analysis.knuvocomp.core.toApi
import kotlinx.serialization.Serializable

/**
 * Properties declared with a null default may be absent from decoded input and then become null.
 * The others have no default, including the nullable lungAge and id, so under default serializer
 * settings they must be present in the input. Plot series come in pairs: flow with volume for fv,
 * and volume with time for vt. Each half is stored on its own, so one half can be null or differ
 * in length from the other. As a data class, equals and hashCode compare every list by content, so
 * two separately built results with equal arrays are equal.
 */
@Serializable
data class TestValue(
    val measuredValues: MeasuredValues,
    val relativeToPredictedValues: RelativeToPredictedValueDetail,
    val feedback: TestValueFeedback,
    val lungAge: Int?,
    val samplingSize: Double,
    val testType: SessionType,
    val forcedExhaleFlowArray: List<Double>? = null,
    val forcedInhaleFlowArray: List<Double>? = null,
    val deepInhaleFlowArray: List<Double>? = null,
    val rawForcedExhaleFlowArray: List<Double>? = null,
    val rawForcedInhaleFlowArray: List<Double>? = null,
    val rawDeepInhaleFlowArray: List<Double>? = null,
    val fvPlotDeepInhaleFlowArray: List<Double>? = null,
    val fvPlotDeepInhaleVolumeArray: List<Double>? = null,
    val fvPlotForcedExhaleFlowArray: List<Double>? = null,
    val fvPlotForcedExhaleVolumeArray: List<Double>? = null,
    val fvPlotForcedInhaleFlowArray: List<Double>? = null,
    val fvPlotForcedInhaleVolumeArray: List<Double>? = null,
    val vtPlotDeepInhaleVolumeArray: List<Double>? = null,
    val vtPlotDeepInhaleTimeArray: List<Double>? = null,
    val vtPlotForcedExhaleVolumeArray: List<Double>? = null,
    val vtPlotForcedExhaleTimeArray: List<Double>? = null,
    val vtPlotForcedInhaleVolumeArray: List<Double>? = null,
    val vtPlotForcedInhaleTimeArray: List<Double>? = null,
    val id: String?,
    val isBestCalculated: Boolean,
    val isBestFinal: Boolean,
    val isFvcBestCalculated: Boolean,
    val isFvcBestFinal: Boolean,
    val isFev1BestCalculated: Boolean,
    val isFev1BestFinal: Boolean,
    val isPefBestCalculated: Boolean,
    val isPefBestFinal: Boolean,
    val estimatedFet: Int? = null,
    val originalVtPlotForcedExhaleVolumeArray: List<Double>? = null,
    val originalVtPlotForcedExhaleTimeArray: List<Double>? = null
) {
    // The companion holds only the internal fromDomain factory, so code outside this module gets
    // instances through the public constructor, copy or deserialization rather than from domain
    // objects. fromDomain runs no checks of its own. It does not verify that paired plot arrays
    // have matching sizes, or that the calculated and final best flags agree with each other, so
    // consumers must not assume either.
    companion object {
        /**
         * Maps one domain result to the output model. The three raw arrays are always null here,
         * and estimatedFet plus both original vt arrays are left at their null defaults. Only the
         * serialized form or the constructor can fill them. Each plot array is read from
         * display_array by an exact snake_case key. A missing or misspelled key yields null
         * without any error, so a renamed key on the producing side silently empties that plot.
         * Nested values go through their own fromDomain conversions, and the test type goes
         * through toApi.
         */
        internal fun fromDomain(domain: SpiroTestValues): TestValue = TestValue(
            measuredValues = MeasuredValues.fromDomain(domain.measured_values),
            relativeToPredictedValues = RelativeToPredictedValueDetail.fromDomain(domain.relative_to_predicted_values),
            feedback = TestValueFeedback.fromDomain(domain.feedback),
            lungAge = domain.lung_age,
            samplingSize = domain.sampling_size,
            testType = domain.test_type.toApi(),
            forcedExhaleFlowArray = domain.forced_exhale_flow_array,
            forcedInhaleFlowArray = domain.forced_inhale_flow_array,
            deepInhaleFlowArray = domain.deep_inhale_flow_array,
            rawForcedExhaleFlowArray = null,
            rawForcedInhaleFlowArray = null,
            rawDeepInhaleFlowArray = null,
            fvPlotDeepInhaleFlowArray = domain.display_array["fv_plot_deep_inhale_flow_array"],
            fvPlotDeepInhaleVolumeArray = domain.display_array["fv_plot_deep_inhale_volume_array"],
            fvPlotForcedExhaleFlowArray = domain.display_array["fv_plot_forced_exhale_flow_array"],
            fvPlotForcedExhaleVolumeArray = domain.display_array["fv_plot_forced_exhale_volume_array"],
            fvPlotForcedInhaleFlowArray = domain.display_array["fv_plot_forced_inhale_flow_array"],
            fvPlotForcedInhaleVolumeArray = domain.display_array["fv_plot_forced_inhale_volume_array"],
            vtPlotDeepInhaleVolumeArray = domain.display_array["vt_plot_deep_inhale_volume_array"],
            vtPlotDeepInhaleTimeArray = domain.display_array["vt_plot_deep_inhale_time_array"],
            vtPlotForcedExhaleVolumeArray = domain.display_array["vt_plot_forced_exhale_volume_array"],
            vtPlotForcedExhaleTimeArray = domain.display_array["vt_plot_forced_exhale_time_array"],
            vtPlotForcedInhaleVolumeArray = domain.display_array["vt_plot_forced_inhale_volume_array"],
            vtPlotForcedInhaleTimeArray = domain.display_array["vt_plot_forced_inhale_time_array"],
            id = domain.id,
            isBestCalculated = domain.is_best_calculated,
            isBestFinal = domain.is_best_final,
            isFvcBestCalculated = domain.is_fvc_best_calculated,
            isFvcBestFinal = domain.is_fvc_best_final,
            isFev1BestCalculated = domain.is_fev1_best_calculated,
            isFev1BestFinal = domain.is_fev1_best_final,
            isPefBestCalculated = domain.is_pef_best_calculated,
            isPefBestFinal = domain.is_pef_best_final
        )
    }
}

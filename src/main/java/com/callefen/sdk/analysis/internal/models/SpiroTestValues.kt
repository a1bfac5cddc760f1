/*
 * Bundles one test's measured and relative-to-predicted values, flow arrays, display series and
 * mutable best-selection flags into a single record.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.Feedback

/**
 * As a data class, equals and hashCode include feedback and every is_*_best flag, so changing
 * these vars after storing an instance in a hash-based set or map breaks lookups; all flags start
 * false.
 */
internal data class SpiroTestValues(
    val measured_values: MeasuredValues?,
    val relative_to_predicted_values: Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>?,
    var feedback: Feedback,
    val lung_age: Int?,
    val sampling_size: Double,
    val test_type: SessionType,
    val forced_exhale_flow_array: List<Double>?,
    val forced_inhale_flow_array: List<Double>?,
    val deep_inhale_flow_array: List<Double>?,
    val display_array: Map<String, List<Double>>,
    val id: String?,
    var is_best_calculated: Boolean = false,
    var is_best_final: Boolean = false,
    var is_fvc_best_calculated: Boolean = false,
    var is_fvc_best_final: Boolean = false,
    var is_fev1_best_calculated: Boolean = false,
    var is_fev1_best_final: Boolean = false,
    var is_pef_best_calculated: Boolean = false,
    var is_pef_best_final: Boolean = false
)

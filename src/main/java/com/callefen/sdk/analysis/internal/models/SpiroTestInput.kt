/*
 * Carries one test's inputs (flow arrays, device-measured values, per-key status overrides, a
 * raw-parse flag), each optional with a default.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.models.enums.ObservableStatus
import kotlinx.serialization.Serializable

/**
 * Property names, underscores included, are the serialized keys; missing keys decode to their
 * defaults, so an empty object yields empty id, null arrays and parse_raw_values true.
 */
@Serializable
internal data class SpiroTestInput(
    val id: String = "",
    val forced_exhale_flow_array: List<Double>? = null,
    val forced_inhale_flow_array: List<Double>? = null,
    val deep_inhale_flow_array: List<Double>? = null,
    val fvc_measured_device: Double? = null,
    val fev1_measured_device: Double? = null,
    val pef_measured_device: Double? = null,
    val fivc_measured_device: Double? = null,
    val fiv1_measured_device: Double? = null,
    val pif_measured_device: Double? = null,

    val overwrite: Map<String, ObservableStatus>? = null,
    val parse_raw_values: Boolean = true
)

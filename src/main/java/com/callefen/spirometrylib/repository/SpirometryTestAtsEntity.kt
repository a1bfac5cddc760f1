/*
 * Gson payload for a single test, with flow arrays and device-measured values written under
 * snake_case JSON keys. Arrays the caller leaves out default to empty lists and scalar values to
 * 0.0f. The live flow array is nullable and defaults to null. Only performedAt and applicationId
 * have no default and must always be passed.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class, so Kotlin generates no equals, hashCode or copy,
 * and instances compare by identity.
 */
class SpirometryTestAtsEntity(
    @SerializedName("forced_inhale_flow_array") val forcedInhale: List<Double> = emptyList(),
    @SerializedName("forced_exhale_flow_array") val forcedExhale: List<Double> = emptyList(),
    @SerializedName("raw_forced_inhale_flow_array") val rawForcedInhale: List<Double> = emptyList(),
    @SerializedName("raw_forced_exhale_flow_array") val rawForcedExhale: List<Double> = emptyList(),
    @SerializedName("raw_deep_inhale_flow_array") val rawDeepInhale: List<Double> = emptyList(),
    @SerializedName("deep_inhale_flow_array") val deepInhale: List<Double> = emptyList(),
    @SerializedName("live_flow_array") val liveFlowArray: List<Double>? = null,
    @SerializedName("pef2_measured_device") val pef2: Float = 0.0f,
    @SerializedName("pif_measured_device") val pif: Float = 0.0f,
    @SerializedName("pif2_measured_device") val pif2: Float = 0.0f,
    @SerializedName("deep_inhale_hesitation_measured_device") val deepInhaleHesitation: Float = 0.0f,
    @SerializedName("fiv1_measured_device") val fiv1: Float = 0.0f,
    @SerializedName("fvc_measured_device") val fvc: Float = 0.0f,
    @SerializedName("fev1_measured_device") val fev1: Float = 0.0f,
    @SerializedName("fev1fvc_measured_device") val fev1fvc: Float = 0.0f,
    @SerializedName("fev6_measured_device") val fev6: Float = 0.0f,
    @SerializedName("fef2575_measured_device") val fef2575: Float = 0.0f,
    @SerializedName("pef_measured_device") val pef: Float = 0.0f,
    @SerializedName("performed_at") val performedAt: String,
    @SerializedName("application_id") val applicationId: String,
)

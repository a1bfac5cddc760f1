/*
 * Holds one session's timestamps, fvc, fev1 and pef readings, grading and colour codes, each bound
 * to a JSON key.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so missing keys leave fields null.
 */
data class DashboardSessionEntity(
    @SerializedName("created_at_utc")
    val createdAtUTC: String? = null,
    @SerializedName("created_at_tz")
    val createdAtTz: String? = null,
    @SerializedName("fvc_actual")
    val fvcActual: Float? = null,
    @SerializedName("fev1_actual")
    val fev1Actual: Float? = null,
    @SerializedName("pef_actual")
    val pefActual: Float? = null,
    @SerializedName("session_grading")
    val sessionGrading: String? = null,
    @SerializedName("fev1_actual_latest_vs_best_color_code")
    val fev1Color: String? = null,
    @SerializedName("fvc_actual_latest_vs_best_color_code")
    val fvcColor: String? = null
)

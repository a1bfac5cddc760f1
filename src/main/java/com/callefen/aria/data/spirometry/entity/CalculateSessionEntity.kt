/*
 * Bundles a subject's age, sex, ethnicity, height in cm, weight in kg, language and session type
 * with a list of per-test readings, all mapped by Gson to snake_case JSON keys.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, and tests defaults to an empty list rather than null.
 */
data class CalculateSessionEntity(
    @SerializedName("age_at_time") val ageAtTime: Float? = null,
    @SerializedName("ethnicity") val ethnicity: String? = null,
    @SerializedName("height_in_cm_at_time") val heightAtTime: Int? = null,
    @SerializedName("session_type") val sessionType: String? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("weight_in_kg_at_time") val weightAtTime: Double? = null,
    @SerializedName("tests") val tests: List<CalculateTestEntity> = mutableListOf()
)

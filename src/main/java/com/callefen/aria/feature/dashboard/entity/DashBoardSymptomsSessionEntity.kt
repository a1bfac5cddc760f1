/*
 * Holds one symptoms entry that Gson reads, with two raw timestamp strings and four integer
 * symptom values.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Property names are shorter than their JSON keys, so chest reads "sy_chest_tightness" and breath
 * reads "sy_shortness_of_breath".
 */
data class DashBoardSymptomsSessionEntity (
    @SerializedName("created_at_utc")
    val createdAtUTC: String,
    @SerializedName("created_at_tz")
    val createdAtTz: String,
    @SerializedName("sy_cough")
    val cough: Int,
    @SerializedName("sy_wheezing")
    val wheezing: Int,
    @SerializedName("sy_chest_tightness")
    val chest: Int,
    @SerializedName("sy_shortness_of_breath")
    val breath: Int

    )

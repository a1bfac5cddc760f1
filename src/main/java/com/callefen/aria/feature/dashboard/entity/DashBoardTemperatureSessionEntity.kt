/*
 * Holds one temperature session that Gson reads, with its readings given as a list of floats.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Both timestamps, one UTC and one zone form, stay unparsed strings.
 */
data class DashBoardTemperatureSessionEntity(
    @SerializedName("created_at_utc")
    val createdAtUTC: String,
    @SerializedName("created_at_tz")
    val createdAtTz: String,
    @SerializedName("min_max_temp")
    val temperatures: List<Float>,
)

/*
 * Holds one period bucket of a medication's inhale sessions, mapped from JSON by Gson.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * The period_start_at_* keys fill the createdAt* properties, and count fills sessionsCount.
 */
data class DashBoardInhaleDayEntity(
    @SerializedName("period_start") val periodStart: String? = null,
    @SerializedName("count") val sessionsCount: Int? = null,
    @SerializedName("period_start_at_utc") val createdAtUTC: String,
    @SerializedName("period_start_at_tz") val createdAtTz: String
)

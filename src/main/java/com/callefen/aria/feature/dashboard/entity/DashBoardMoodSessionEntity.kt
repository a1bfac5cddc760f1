/*
 * Holds one reported mood as an integer, with its UTC and timezone creation strings.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardMoodSessionEntity(
    @SerializedName("created_at_utc") val createdAtUTC: String,
    @SerializedName("created_at_tz") val createdAtTz: String,
    @SerializedName("reported_mood") val mood: Int,
)

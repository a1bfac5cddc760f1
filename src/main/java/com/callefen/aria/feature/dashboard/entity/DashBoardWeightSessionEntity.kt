/*
 * Holds one weight session that Gson reads, with both a kilogram value and a pound value.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Each unit comes from its own JSON key, and neither is computed from the other here.
 */
data class DashBoardWeightSessionEntity(
    @SerializedName("created_at_utc")
    val createdAtUTC: String,
    @SerializedName("created_at_tz")
    val createdAtTz: String,
    @SerializedName("weight_in_kg")
    val weightInKg: Float,
    @SerializedName("weight_in_lb")
    val weightInLb: Float,
)

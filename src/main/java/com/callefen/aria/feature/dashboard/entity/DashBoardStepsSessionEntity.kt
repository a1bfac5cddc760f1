/*
 * Describes one steps reading that Gson fills from the JSON keys named in its annotations.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * The step count defaults to null when built in Kotlin without one, and both timestamps stay raw
 * strings.
 */
data class DashBoardStepsSessionEntity(
    @SerializedName("created_at_utc")
    val createdAtUTC: String,
    @SerializedName("created_at_tz")
    val createdAtTz: String,
    @SerializedName("step_count")
    val stepsCount: Int? = null,
)

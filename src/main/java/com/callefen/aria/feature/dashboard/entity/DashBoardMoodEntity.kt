/*
 * Wraps the JSON data array of mood sessions, defaulting to empty.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardMoodEntity(
    @SerializedName("data") val moodData: List<DashBoardMoodSessionEntity> = listOf(),
)

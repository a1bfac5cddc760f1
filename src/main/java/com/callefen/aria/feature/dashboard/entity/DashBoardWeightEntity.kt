/*
 * Wraps the weight sessions that Gson reads from the JSON "data" array, and defaults to an empty
 * list.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardWeightEntity(
    @SerializedName("data")
    val weightData: List<DashBoardWeightSessionEntity> = listOf(),
)

/*
 * Wraps the JSON data array of DashBoardStepsSessionEntity records, defaulting to empty.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardStepsEntity(
    @SerializedName("data") val measurementData: MutableList<DashBoardStepsSessionEntity> = mutableListOf()
)

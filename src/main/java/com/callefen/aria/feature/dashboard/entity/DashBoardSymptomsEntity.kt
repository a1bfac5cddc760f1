/*
 * Wraps the mutable list of symptom sessions that Gson reads from the JSON "data" array.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardSymptomsEntity(
    @SerializedName("data")
  val  measurementData:  MutableList<DashBoardSymptomsSessionEntity> = mutableListOf()
)

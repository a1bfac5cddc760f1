/*
 * Gson maps the JSON "data" array into a list of DashBoardCFSymptomsSessionEntity entries.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DashBoardCFSymptomsEntity(
    @SerializedName("data")
    val measurementData: List<DashBoardCFSymptomsSessionEntity> = ArrayList()
)

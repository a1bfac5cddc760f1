/*
 * Gson fills this from the JSON "data" array, and the list stays empty if that key is missing.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DashBoardBreathlessnessEntity {
    @SerializedName("data")
    val measurementData: List<DashBoardBreathlessnessSessionEntity> = ArrayList()
}

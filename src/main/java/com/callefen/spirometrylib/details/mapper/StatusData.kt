/*
 * Holds one measure's calculated and final quality status and its warnings, read from snake_case
 * JSON keys.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class StatusData(
    @SerializedName("status_calculated")
    val statusCalculated: Status?,
    @SerializedName("status_final")
    val statusFinal: Status?,
    @SerializedName("warnings")
    val warnings: List<Warning>,
)

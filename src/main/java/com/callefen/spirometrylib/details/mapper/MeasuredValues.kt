/*
 * Gson maps snake_case JSON keys onto measured spirometry values; any key missing from the payload
 * leaves its field null.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class MeasuredValues(
    @SerializedName("duration_total") val durationTotal: Double?,
    @SerializedName("fev1_measured") val fev1Measured: Double?,
    @SerializedName("fvc_measured") val fvcMeasured: Double?,
    @SerializedName("pef_measured") val pefMeasured: Double?,
    @SerializedName("fev1fvc_measured") val fev1FvcMeasured: Double?
)

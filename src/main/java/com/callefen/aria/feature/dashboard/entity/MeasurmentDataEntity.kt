/*
 * Holds one air quality reading: the aqi number, the main pollutant display text, a translated
 * description and its created_at_tz timestamp.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class MeasurmentDataEntity(
    @SerializedName("aqi") val aqi: Int? = null,
    @SerializedName("main_pollutant_display") val mainPollutantDisplay: String? = null,
    @SerializedName("aqi_description_translated") val aqiDescriptionTranslated: String? = null,
    @SerializedName("created_at_tz") val createdAt: String? = null
)

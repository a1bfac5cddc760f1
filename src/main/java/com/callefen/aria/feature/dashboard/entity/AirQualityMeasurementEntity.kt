/*
 * Holds one reading from the air-quality list: an integer aqi, float humidity and temperature, the
 * dominantpol string, and both creation-time fields left as unparsed strings.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class AirQualityMeasurementEntity(
    @SerializedName("created_at_utc")
    val createdAtUTC: String,

    @SerializedName("aqi")
    val aqi: Int,

    @SerializedName("humidity")
    val humidity: Float,

    @SerializedName("temperature")
    val temperature: Float,

    @SerializedName("dominantpol")
    val dominantpol: String,

    @SerializedName("created_at_tz")
    val createdAtTz: String

)

/*
 * Holds one temperature reading in the JSON shape that Gson reads and writes, with keys set by
 * @SerializedName rather than by the property names.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * unit stores TemperatureUnit's string, so it defaults to "CELSIUS"; source defaults to "MANUAL".
 */
data class TemperatureEntity(
    @SerializedName("occurredAt")
    val date: String? = "",
    @SerializedName("value")
    val value: Float? = 0f,
    @SerializedName("temperatureInCelsius")
    val temperatureInCelsius: Float? = 0f,
    @SerializedName("temperatureInFahrenheit")
    val temperatureInFahrenheit: Float? = 0f,
    @SerializedName("unit")
    val unit: String = TemperatureUnit.CELSIUS.value,
    @SerializedName("comments")
    val comments: String? = "",
    @SerializedName("source")
    val source: String? = "MANUAL"

)

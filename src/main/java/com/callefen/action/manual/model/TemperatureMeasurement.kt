/*
 * Holds a temperature reading with a typed TemperatureUnit instead of TemperatureEntity's unit
 * string; temperature and comments have no defaults.
 */
package com.callefen.action.manual.model

data class TemperatureMeasurement(
    val date: String = "",
    val temperature: Float?,
    val temperatureInCelsius: Float? = 0f,
    val temperatureInFahrenheit: Float? = 0f,
    val comments: String?,
    val unit: TemperatureUnit = TemperatureUnit.CELSIUS
)

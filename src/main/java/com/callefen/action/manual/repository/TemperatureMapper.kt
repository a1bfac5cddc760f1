/*
 * Converts between TemperatureEntity and TemperatureMeasurement. A null date becomes "", and the
 * unit is parsed from a string and written back as one.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.TemperatureEntity
import com.callefen.action.manual.model.TemperatureMeasurement
import com.callefen.action.manual.model.TemperatureUnit

object TemperatureMapper {
    /**
     * The entity's value goes into temperature, and both unit-specific readings are copied
     * unchanged.
     */
    fun map(from: TemperatureEntity) = TemperatureMeasurement(
        date = from.date ?: "",
        temperature = from.value,
        temperatureInCelsius = from.temperatureInCelsius,
        temperatureInFahrenheit = from.temperatureInFahrenheit,
        comments = from.comments,
        unit = TemperatureUnit.fromString(from.unit),
    )

    /**
     * value is chosen by unit: CELSIUS with 37.0 in temperatureInCelsius gives value 37.0, and any
     * other unit takes temperatureInFahrenheit. Both readings are still written out.
     */
    fun reverse(to: TemperatureMeasurement) = TemperatureEntity(
        date = to.date,
        value = if (to.unit == TemperatureUnit.CELSIUS) to.temperatureInCelsius
        else to.temperatureInFahrenheit,
        temperatureInCelsius = to.temperatureInCelsius,
        temperatureInFahrenheit = to.temperatureInFahrenheit,
        unit = TemperatureUnit.toString(to.unit),
        comments = to.comments,
    )
}

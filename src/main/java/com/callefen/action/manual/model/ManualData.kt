/*
 * Collects one manually entered set of vitals, storing weight, height and temperature in both
 * metric and imperial fields, with flags choosing which field the derived getters return.
 */
package com.callefen.action.manual.model

import java.util.Date

data class ManualData(
    val weightInKg: Float? = null,
    val weightInLb: Float? = null,
    val heightInCm: Float? = null,
    val heightInFeet: Float? = null,
    val heightInInch: Float? = null,
    val heartRate: Int? = null,
    val bloodPressure: ManualBloodPressure? = null,
    val temperatureInCelsius: Float? = null,
    val temperatureInFahrenheit: Float? = null,
    val spo: Int? = null,
    val notes: String? = null,

    val dateTime: String = "",
    val date: Date = Date(),
    val weightUnitsTypeMetric: Boolean = true,
    val heightUnitsTypeMetric: Boolean = true,
    val temperatureUnitsTypeMetric: Boolean = true
){
    /**
     * True only when all three height fields are non-null; computed once at construction, unlike
     * the getters below.
     */
    val heightPresent = heightInCm != null && heightInFeet != null && heightInInch != null
    /**
     * Returns the kilogram field when the metric flag is true, otherwise the pound field.
     */
    val weight: Float?
        get() = if (weightUnitsTypeMetric) weightInKg else weightInLb
    val temperature: Float?
        get() = if (temperatureUnitsTypeMetric) temperatureInCelsius else temperatureInFahrenheit
    /**
     * Checks only the metric weight and Celsius fields, so an entry with only pound or Fahrenheit
     * values gives false; height and notes are not checked.
     */
    val enabled: Boolean
        get() = spo != null ||
            weightInKg != null ||
            heartRate != null ||
            temperatureInCelsius != null ||
            bloodPressure != null
}

/*
 * Names the two temperature units, Celsius and Fahrenheit, without conversion logic.
 */
package com.callefen.shared.unitconversion.name

enum class TemperatureUnit {
    CELSIUS, FAHRENHEIT
}

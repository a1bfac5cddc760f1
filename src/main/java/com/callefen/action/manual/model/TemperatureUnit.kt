/*
 * Lists temperature units, each carrying its own constant name as value; fromString throws
 * IllegalArgumentException for any string that is not exactly one of those names.
 */
package com.callefen.action.manual.model

enum class TemperatureUnit(val value: String) {
    CELSIUS("CELSIUS"),
    FAHRENHEIT("FAHRENHEIT");

    companion object {
        fun toString(temperatureUnit: TemperatureUnit) = temperatureUnit.value
        fun fromString(value: String) = TemperatureUnit.valueOf(value)

    }
}

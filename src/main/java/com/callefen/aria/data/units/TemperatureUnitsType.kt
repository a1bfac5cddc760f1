/*
 * Temperature units enum whose string values are stored and then parsed back by matching the text.
 */
package com.callefen.aria.data.units

enum class TemperatureUnitsType(val value: String) {
    CELSIUS("celsius"),
    FAHRENHEIT("fahrenheit");

    override fun toString(): String = value

    companion object {
        /**
         * Exact, case-sensitive match on value. Any unknown text falls back to CELSIUS.
         */
        fun getUnits(units: String): TemperatureUnitsType {
            TemperatureUnitsType.values().forEach { type ->
                if (type.value == units) {
                    return type
                }
            }

            return CELSIUS
        }
    }
}

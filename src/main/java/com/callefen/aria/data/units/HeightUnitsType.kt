/*
 * Height units enum whose string values are stored and then parsed back by matching the text.
 */
package com.callefen.aria.data.units

enum class HeightUnitsType(val value: String) {
    CENTIMETER("centimeter"),
    FEET_INCHES("feet_inches");

    override fun toString(): String = value

    companion object {
        /**
         * Exact, case-sensitive match on value. Any unknown text falls back to CENTIMETER.
         */
        fun getUnits(units: String): HeightUnitsType {
            HeightUnitsType.values().forEach { type ->
                if (type.value == units) {
                    return type
                }
            }

            return CENTIMETER
        }
    }
}

/*
 * Lists two height units, each carrying a string equal to its constant name, so
 * fromString(toString(unit)) returns the same unit.
 */
package com.callefen.action.manual.model

enum class HeightUnit(val value: String) {
    CENTIMETER("CENTIMETER"),
    FEET_INCHES("FEET_INCHES");

    companion object {
        fun toString(heightUnit: HeightUnit): String {
            return heightUnit.value
        }

        fun fromString(value: String): HeightUnit {
            // valueOf throws IllegalArgumentException for any name not exactly matching a
            // constant.
            return HeightUnit.valueOf(value)
        }
    }
}

/*
 * Lists weight units whose value equals the constant name; fromString throws
 * IllegalArgumentException unless given exactly "POUND" or "KILOGRAM".
 */
package com.callefen.action.manual.model

enum class WeightUnit(val value: String) {
    POUND("POUND"),
    KILOGRAM("KILOGRAM");

    companion object {
        fun toString(weightUnit: WeightUnit) = weightUnit.value
        fun fromString(value: String) = WeightUnit.valueOf(value)

    }
}

/*
 * Names the two weight units, kilograms and pounds, without conversion logic.
 */
package com.callefen.shared.unitconversion.name

enum class WeightUnit {
    KILOGRAM, POUND
}

/*
 * Holds a drug strength as an amount plus a unit, and the unit must always be given.
 */
package com.callefen.medicine.model

data class MedicationStrength(
    val value: Float = 0f,
    val drugUnit: String
)

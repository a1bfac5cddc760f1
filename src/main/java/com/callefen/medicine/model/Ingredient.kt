/*
 * Ingredient with a role, a drug and a strength; only role has a default.
 */
package com.callefen.medicine.model

data class Ingredient(
    val role: String?="",
    val drug: MedicationIngredient?,
    val strength: MedicationStrength?
)

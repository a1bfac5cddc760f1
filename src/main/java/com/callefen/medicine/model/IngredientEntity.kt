/*
 * Ingredient as Gson reads it from JSON; the "drug" key fills the medication field, and every
 * field may be null.
 */
package com.callefen.medicine.model

import com.google.gson.annotations.SerializedName

data class IngredientEntity(
    @SerializedName("role")
    val role: String?="",
    @SerializedName("drug")
    val medication: MedicationIngredientEntity?=null,
    @SerializedName("strength")
    val strength: MedicationStrengthEntity?=null
)

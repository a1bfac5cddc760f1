/*
 * Drug ingredient as Gson reads it from JSON; unlike MedicationIngredient, drugbankId here may be
 * null and comes from the "drugbank_id" key.
 */
package com.callefen.medicine.model

import com.google.gson.annotations.SerializedName

data class MedicationIngredientEntity(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("cas")
    val cas: String? = "",
    @SerializedName("drugbank_id")
    val drugbankId: String? = "",
    @SerializedName("strength")
    val strength: MedicationStrengthEntity? = null
)

/*
 * Maps a medication and its active ingredients from JSON, with empty defaults for absent keys.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class MedicationEntity(
    @SerializedName("callefen_id") val callefenId: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("active_ingredients") val activeIngredients: List<ActiveIngredientEntity> = arrayListOf()
)

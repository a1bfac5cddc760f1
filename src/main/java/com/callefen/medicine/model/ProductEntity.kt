/*
 * Holds one product record as read from JSON through Gson, with each @SerializedName giving the
 * snake_case key that fills the camelCase property. Strength and ingredients nest as their own
 * entity types.
 */
package com.callefen.medicine.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike Product, all properties are val, and there is no medicineId or ingridientDisplay field.
 */
data class ProductEntity(
    @SerializedName("callefen_id")
    val callefenId: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("prescribable_name")
    val prescribableName: String? = "",

    @SerializedName("source")
    val source: String? = "",

    @SerializedName("regions")
    val regions: List<String> = ArrayList(),

    @SerializedName("route")
    val route: String? = null,

    @SerializedName("dosage_form")
    val dosageForm: String? = null,

    @SerializedName("strength")
    val strength: MedicationStrengthEntity? = null,

    @SerializedName("ingredients")
    val ingredients: List<IngredientEntity> = ArrayList(),

    @SerializedName("usage_unit")
    val usageUnit: String? = "",

    @SerializedName("ingredients_fetched_at")
    val ingredientsFetchedAt: String? = ""
)

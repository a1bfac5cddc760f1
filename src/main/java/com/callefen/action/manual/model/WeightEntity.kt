/*
 * Holds a weight reading in Gson's JSON form, with keys fixed by @SerializedName, such as
 * occurredAt for date.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * measuringUnit and unit both default to "KILOGRAM" and source to "MANUAL"; the weight fields
 * default to null, not zero.
 */
data class WeightEntity(
    @SerializedName("measuringUnit")
    val measuringUnit: String = WeightUnit.KILOGRAM.value,
    @SerializedName("unit")
    val unit: String = WeightUnit.KILOGRAM.value,
    @SerializedName("occurredAt")
    val date: String? = "",
    @SerializedName("weightInKg")
    val weightInKg: Float? = null,
    @SerializedName("weight")
    val weight: Float? = null,
    @SerializedName("weightInLb")
    val weightInLb: Float? = null,
    @SerializedName("source")
    val source: String? = "MANUAL",
    @SerializedName("comments")
    val comments: String? = ""
)

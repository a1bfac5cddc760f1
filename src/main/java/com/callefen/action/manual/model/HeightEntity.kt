/*
 * Carries a height reading under Gson JSON names; measuringUnit and unit both default to
 * HeightUnit.CENTIMETER's value, and source defaults to MANUAL.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * Each of the four height fields is nullable and defaults to null, so a caller sets only those it
 * has.
 */
data class HeightEntity(
    @SerializedName("measuringUnit")
    val measuringUnit: String = HeightUnit.CENTIMETER.value,
    @SerializedName("unit")
    val unit: String = HeightUnit.CENTIMETER.value,
    @SerializedName("occurredAt")
    val date: String? = "",
    @SerializedName("source")
    val source: String? = "MANUAL",
    @SerializedName("comments")
    val comments: String? = "",
    @SerializedName("height")
    val height: Float? = null,
    @SerializedName("heightInCm")
    val heightInCm: Float? = null,
    @SerializedName("heightInFeet")
    val heightInFeet: Float? = null,
    @SerializedName("heightInInch")
    val heightInInch: Float? = null
)

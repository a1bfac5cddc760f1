/*
 * Gson-mapped fvc, fev1, pef and fev1fvc figures, each stored as a mutable Float.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON stays 0.0f.
 */
data class OverwrittenValuesEntity(
    @SerializedName("fvc") var fvc: Float = 0.0f,
    @SerializedName("fev1") var fev1: Float = 0.0f,
    @SerializedName("pef") var pef: Float = 0.0f,
    @SerializedName("fev1fvc") var fev1fvc: Float = 0.0f
)

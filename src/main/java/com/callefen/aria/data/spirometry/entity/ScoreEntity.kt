package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * One value per spirometry metric; a key missing from the JSON reads as 0.
 */
data class ScoreEntity(

    @SerializedName("fvc")
    val fvc: Float = 0f,

    @SerializedName("fev1")
    val fev1: Float = 0f,

    @SerializedName("fev1fvc")
    val fev1fvc: Float = 0f,

    @SerializedName("fev6")
    val fev6: Float = 0f,

    @SerializedName("pef")
    val pef: Float = 0f,

    @SerializedName("fef25")
    val fef25: Float = 0f,

    @SerializedName("fef50")
    val fef50: Float = 0f,

    @SerializedName("fef75")
    val fef75: Float = 0f,

    @SerializedName("fef2575")
    val fef2575: Float = 0f,

    @SerializedName("pif")
    val pif: Float = 0f,

    @SerializedName("fivc")
    val fivc: Float = 0f,

    @SerializedName("fif50")
    val fif50: Float = 0f,

    @SerializedName("fif50fef50")
    val fif50fef50: Float = 0f
)

/*
 * Holds one blood pressure reading mapped to JSON through Gson key names, and is used inside both
 * the request and response wrappers.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; source becomes MANUAL when the constructor is called without it.
 */
data class ManualDataBPEntity(
    @SerializedName("occurredAt")
    val date: String? = null,

    @SerializedName("comments")
    val comments: String? = null,

    @SerializedName("systolic")
    val systolic: Int? = null,

    @SerializedName("diastolic")
    val diastolic: Int? = null,

    @SerializedName("irregular")
    val irregular: Boolean? = null,

    @SerializedName("source")
    val source: String? = "MANUAL"
)

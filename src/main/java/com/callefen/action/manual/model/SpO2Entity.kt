/*
 * Holds an SpO2 reading mapped to JSON through Gson key names.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults are non-null, so a no-argument instance has spo 0 and source MANUAL.
 */
data class SpO2Entity(
    @SerializedName("occurredAt")
    val date: String? = "",
    @SerializedName("spo2Percent")
    val spo: Int? = 0,
    @SerializedName("source")
    val source: String? = "MANUAL",
    @SerializedName("comments")
    val comments: String? = ""
)

/*
 * Carries a heart rate reading under Gson JSON names: date is written as occurredAt, and source
 * defaults to MANUAL.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

data class HeartRateEntity (
    @SerializedName("occurredAt")
    val date: String? = "",
    @SerializedName("beatsPerMinute")
    val beatsPerMinute: Int? = 0,
    @SerializedName("source")
    val source: String? = "MANUAL",
    @SerializedName("comments")
    val comments: String? = ""
)

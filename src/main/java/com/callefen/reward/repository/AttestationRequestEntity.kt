/*
 * Request body for the attest endpoint: only type is required, and the other fields have defaults.
 */
package com.callefen.reward.repository

import com.google.gson.annotations.SerializedName

data class AttestationRequestEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("time")
    val time: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("text")
    val text: String = "",
)

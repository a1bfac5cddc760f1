/*
 * Gson model of an SMS send response. phonePumber is read from the JSON key to, and every field
 * defaults to an empty string.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class RespondGetSmsEntity(
    @SerializedName("to")
    val phonePumber: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("message")
    val message: String = ""
)

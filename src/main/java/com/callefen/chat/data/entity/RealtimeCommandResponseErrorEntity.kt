/*
 * Gson model of the error a realtime command returns, with its message and code.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeCommandResponseErrorEntity(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: String
)

/*
 * Message id paired with its status, mapped from JSON by Gson.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeMessageStatusEntity(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String,
)

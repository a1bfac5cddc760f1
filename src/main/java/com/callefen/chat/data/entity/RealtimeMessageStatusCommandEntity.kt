/*
 * Gson payload for a message status update: only id is required, and it is sent under the key
 * messageId.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeMessageStatusCommandEntity(
    @SerializedName("messageId") val id: String,
    @SerializedName("type") val type: String = "UPDATE_MESSAGE_STATUS_BY_DATE",
    @SerializedName("status") val status: String = "READ"
)

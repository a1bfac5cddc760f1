/*
 * Gson model of the server's reply to a sent message. unreadMessages defaults to 0 and
 * createdByProfileId to an empty string.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class ChatSendMessageEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdDate")
    val createdDate: String,
    @SerializedName("textMessage")
    val textMessage: String,
    @SerializedName("unreadMessages")
    val unreadMessages: Int = 0,
    @SerializedName("createdByProfileId")
    val createdByProfileId: String = ""
)

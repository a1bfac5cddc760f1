/*
 * Gson model of one chat message as the chat API returns it. ChatMessageMapper turns it into
 * Message, and every field except id has an empty or false Kotlin default.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class ChatMessageEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdDate")
    val createdDate: String = "",
    @SerializedName("textMessage")
    val textMessage: String = "",
    @SerializedName("channelId")
    val channelId: String = "",
    @SerializedName("sender")
    val sender: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("inAppStatus")
    val inAppStatus: String? = "",
    @SerializedName("medium")
    val medium: String = "",
    @SerializedName("isMyMessage")
    val myMessage: Boolean = false,
    @SerializedName("isFirstMessage")
    val first: Boolean = false,
)

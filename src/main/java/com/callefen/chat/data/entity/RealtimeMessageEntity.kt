/*
 * Holds one chat message as Gson maps it to and from JSON, each property under its own key.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-argument constructor and keys missing from
 * the JSON stay empty strings.
 */
data class RealtimeMessageEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("createdDate") val createdDate: String = "",
    @SerializedName("textMessage") val textMessage: String = "",
    @SerializedName("sender") val sender: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("medium") val medium: String = "",
    @SerializedName("createdByProfileId") val createdByProfileId: String = "",
)

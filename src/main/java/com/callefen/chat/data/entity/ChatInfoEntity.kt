/*
 * Gson-mapped payload that carries only the count of unread chat messages.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class ChatInfoEntity(
    @SerializedName("numOfUnreadMessage")
    val numOfUnreadMessage: Int
)

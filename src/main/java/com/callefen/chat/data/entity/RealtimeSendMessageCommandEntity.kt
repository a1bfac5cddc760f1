/*
 * Outgoing message command whose type defaults to MESSAGE, so callers pass only text.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeSendMessageCommandEntity(
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String = "MESSAGE"
)

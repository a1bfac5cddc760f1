/*
 * Realtime reply with an optional error and optional untyped data that Gson decodes generically.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeResponseEntity(
    @SerializedName("error") val error: RealtimeCommandResponseErrorEntity?,
    @SerializedName("data") val data: Any?
)

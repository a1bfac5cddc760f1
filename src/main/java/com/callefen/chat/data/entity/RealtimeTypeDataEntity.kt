/*
 * Envelope pairing a type tag with any non-null payload object.
 */
package com.callefen.chat.data.entity

import com.google.gson.annotations.SerializedName

data class RealtimeTypeDataEntity(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: Any
)

/*
 * Gson payload for an image message: body text plus its style.
 */
package com.callefen.todo.repository

import com.google.gson.annotations.SerializedName

data class ImageMessageEntity(
    @SerializedName("body") val body : String = "",
    @SerializedName("style") val style: TaskStyleEntity
)

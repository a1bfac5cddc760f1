/*
 * Gson payload naming the images for a task; any of the three may be null.
 */
package com.callefen.todo.repository

import com.google.gson.annotations.SerializedName

data class TaskStyleEntity(
     @SerializedName("iconImage")val iconImage: String?,
     @SerializedName("imageName")val imageName: String?,
     @SerializedName("actionImage") val actionImage: String?
)

/*
 * Gson payload for one entry of the "tasks" array. Type and status stay raw strings here, and
 * TaskListMapper parses them later. Only style has no default value.
 */
package com.callefen.todo.repository

import com.google.gson.annotations.SerializedName

data class TodoEntity(
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("subtype") val subtype : String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("lastCompletedDate") val lastCompletedDate: String ="",
    @SerializedName("style") val style: TaskStyleEntity,
    @SerializedName("actionUri") val actionUri: String = "",
    @SerializedName("isNew") val isNew: Boolean = false
)

/*
 * Gson payload holding the web view address read from "webviewUrl".
 */
package com.callefen.todo.repository

import com.google.gson.annotations.SerializedName

data class AssistantWebViewEntity(
    @SerializedName("webviewUrl") val weburl: String
)

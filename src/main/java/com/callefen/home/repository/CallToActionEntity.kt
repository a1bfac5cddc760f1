/*
 * Gson model for a call to action's title and action URI, both nullable.
 */
package com.callefen.home.repository

import com.google.gson.annotations.SerializedName

data class CallToActionEntity(
    @SerializedName("title") val title: String? = "",
    @SerializedName("actionUri") val actionUri: String? = ""
)

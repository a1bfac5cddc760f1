/*
 * Gson-read login response; every field defaults to an empty string, so a missing access token
 * maps to Error rather than Success.
 */
package com.callefen.aria.feature.login

import com.google.gson.annotations.SerializedName

data class LoginResultEntity(
    @SerializedName(value = "access_token")
    val accessToken: String = "",
    @SerializedName(value = "token_type")
    val tokenType: String = "",
    @SerializedName(value = "reason")
    val reason: String = "",
    @SerializedName(value = "requiredAction")
    val requiredAction: String = "",
)

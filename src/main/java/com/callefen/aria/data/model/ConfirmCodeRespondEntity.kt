/*
 * Gson model for a code-confirmation reply: the "to" value, a validity flag and a status string.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class ConfirmCodeRespondEntity(
    @SerializedName("to") val phonePumber: String = "",
    @SerializedName("valid") val valid: Boolean = false,
    @SerializedName("status") val status: String = ""
) {
}

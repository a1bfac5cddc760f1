/*
 * Request body for a confirmation code; Gson writes the phone number under the phone_number key,
 * defaulting to empty.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class RequestConfirmCodeEntity(
    @SerializedName("phone_number")
    val phoneNumber: String = ""
)

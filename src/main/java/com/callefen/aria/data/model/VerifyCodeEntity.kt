/*
 * Pairs a phone number with its SMS code for JSON via Gson.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class VerifyCodeEntity(
    @SerializedName("phone_number") val phonePumber: String = "",
    @SerializedName("sms_code") val smsCode: String = ""
)

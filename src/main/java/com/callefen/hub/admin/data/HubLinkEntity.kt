/*
 * Request body for completing provisioning; Gson writes each field under its SerializedName key,
 * so verificationCode is sent as "code".
 */
package com.callefen.hub.admin.data

import com.google.gson.annotations.SerializedName

internal data class HubLinkEntity(
    @SerializedName(value = "code")
    val verificationCode: String,
    @SerializedName(value = "deviceId")
    val deviceId: String,
    @SerializedName(value = "phoneCountryCode")
    val phoneNumberCountryCode: String,
    @SerializedName(value = "phoneNumber")
    val phoneNumber: String,
)

/*
 * JSON body for hub authentication. Gson writes deviceId under the key hubDeviceId and the other
 * fields under their own names.
 */
package com.callefen.aria.data.api

import com.google.gson.annotations.SerializedName

data class HubLoginRequestEntity(
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("birthDate")
    val birthDate: String,
    @SerializedName("hubDeviceId")
    val deviceId: String
)

/*
 * Gson payload pairing a device token with a platform that defaults to "ANDROID".
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class DeviceTokenEntity(
    @SerializedName("platform") val platform: String = "ANDROID",
    @SerializedName("token") val token: String = "",
) {
}

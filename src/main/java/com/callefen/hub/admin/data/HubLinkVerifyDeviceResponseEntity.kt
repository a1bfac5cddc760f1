/*
 * Holds the device's provisioned flag, which Gson binds from the JSON key provisioned.
 */
package com.callefen.hub.admin.data

import com.google.gson.annotations.SerializedName

data class HubLinkVerifyDeviceResponseEntity(
    @SerializedName("provisioned") val provisioned: Boolean
)

/*
 * Holds one device identifier, the only field of this device-verification entity.
 */
package com.callefen.hub.admin.data

data class HubLinkVerifyDeviceEntity(
    val deviceId: String
)

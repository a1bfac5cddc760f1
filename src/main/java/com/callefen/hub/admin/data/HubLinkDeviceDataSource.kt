/*
 * Provisioning operations in domain terms; HubLinkDeviceRepository implements them over the
 * network API.
 */
package com.callefen.hub.admin.data

internal interface HubLinkDeviceDataSource {

    suspend fun complete(code: String, deviceId: String, phoneNumber: PhoneNumber): String

    suspend fun verifyCode(code: String): HubLinkVerifyCodeInfo

    suspend fun verifyDevice(deviceId: String): Boolean
}

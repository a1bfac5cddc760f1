/*
 * Retrofit calls for device provisioning that verify a code, complete a link for an access token
 * and check whether a device is provisioned; each sends No-Authentication: true.
 */
package com.callefen.hub.admin.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface HubLinkDeviceApi {
    /**
     * Wrapped in Response so the repository can inspect the status code.
     */
    @POST("services/device-manager/provision/verify-code")
    @Headers("No-Authentication: true")
    suspend fun verifyCode(@Body verify: HubLinkVerifyCodeEntity): Response<HubLinkVerifyCodeResponseEntity>

    @POST("services/device-manager/provision/complete")
    @Headers("No-Authentication: true")
    suspend fun complete(@Body link: HubLinkEntity): HubLinkResponseEntity

    @POST("services/device-manager/provision/verify-device")
    @Headers("No-Authentication: true")
    suspend fun verifyDevice(@Body verify: HubLinkVerifyDeviceEntity): HubLinkVerifyDeviceResponseEntity
}

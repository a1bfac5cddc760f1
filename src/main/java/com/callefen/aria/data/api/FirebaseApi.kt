/*
 * Sends user events to the communication hub and registers or removes the device's push messaging
 * token there.
 */
package com.callefen.aria.data.api

import com.callefen.aria.data.model.DeviceTokenEntity
import com.callefen.aria.data.model.FirebaseMessagingTokenEntity
import com.callefen.aria.data.model.UserEventEntity

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

interface FirebaseApi {
    /**
     * Has no return value, so any 2xx response counts as success and other statuses throw.
     */
    @POST("services/communication-hub-service/api/v1/user-events")
    suspend fun submitUserEvent(@Body userEvent: UserEventEntity)

    @POST("services/communication-hub-service/api/v1/device-tokens")
    suspend fun submitToken(@Body tokenEntity: FirebaseMessagingTokenEntity)

    @HTTP(method = "DELETE", path = "services/communication-hub-service/api/v1/device-tokens", hasBody = true)
    suspend fun deleteToken(@Body deviceToken: DeviceTokenEntity): Response<Unit>
}

/*
 * Authenticates a hub device without a user token, returning the same login result type as the
 * user login.
 */
package com.callefen.aria.data.api

import com.callefen.aria.feature.login.LoginResultEntity

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface HubLoginApi {
    @Headers("No-Authentication: true")
    @POST("services/auth-service/hub/authenticate")
    suspend fun authenticate(@Body entity: HubLoginRequestEntity): LoginResultEntity
}

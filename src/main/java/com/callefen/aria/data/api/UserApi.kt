package com.callefen.aria.data.api

import com.callefen.aria.data.model.UserEntity
import com.callefen.aria.feature.login.LoginResultEntity

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {
    /**
     * Sent without a token, since the caller has none before login.
     */
    @Headers("No-Authentication: true")
    @POST("services/auth-service/authenticate")
    suspend fun login(@Body userEntity: UserEntity): LoginResultEntity

    /**
     * Returns the account belonging to the current authentication token.
     */
    @GET("services/patient-hub/auth/me")
    suspend fun getMe(): UserEntity

    /**
     * Sign-up returns a login result, so a new account comes back already authenticated.
     */
    @Headers("No-Authentication: true")
    @POST("services/patient-hub/auth/users/create/")
    suspend fun create(@Body userEntity: UserEntity): LoginResultEntity

    /**
     * Response<Unit> leaves the status for the caller to check instead of throwing on failure.
     */
    @Headers("No-Authentication: true")
    @POST("services/auth-service/send-reset-password")
    suspend fun reset(@Body userEntity: UserEntity): Response<Unit>

    /**
     * Has no body, so it relies on the credentials already attached to the request.
     */
    @POST("services/auth-service/refresh-token")
    suspend fun refreshToken(): LoginResultEntity

    /**
     * The old token travels as a URL-encoded path segment. This path is relative to the base URL
     * under gateway.
     */
    @POST("gateway/services/auth-service/token-to-jwt/{oldToken}")
    suspend fun tokenToJwt(@Path("oldToken") oldToken: String): LoginResultEntity

    /**
     * Resolves from the host root via the prefix. The caller inspects the status of the token
     * destroy through the Response.
     */
    @POST("$apiv2Prefix/auth/token/destroy/")
    suspend fun destroyAuthToken(): Response<Unit>
}

/*
 * Looks up provider configuration from a share code, flagged to go out without an authentication
 * token.
 */
package com.callefen.aria.data.api

import com.callefen.aria.data.model.ProviderConfigEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ProviderApi {
    @Headers("No-Authentication: true")
    @GET("services/patient-hub/portal/share_code/{code}")
    suspend fun checkProviderCode(@Path("code") id: String): ProviderConfigEntity
}

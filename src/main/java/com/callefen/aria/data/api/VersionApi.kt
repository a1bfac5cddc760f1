/*
 * Fetches app version data from the patient hub, flagged to go out without an authentication
 * token.
 */
package com.callefen.aria.data.api

import com.callefen.aria.data.model.VersionEntity

import retrofit2.http.GET
import retrofit2.http.Headers

interface VersionApi {
    @Headers("No-Authentication: true")
    @GET("services/patient-hub/app_version")
    suspend fun getVersion(): VersionEntity
}

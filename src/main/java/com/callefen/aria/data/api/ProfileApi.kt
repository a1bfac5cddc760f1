package com.callefen.aria.data.api

import com.callefen.aria.data.model.ProfileEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Reads, creates and partially updates patient profiles by id. The trailing slashes in the paths
 * are part of the endpoint.
 */
interface ProfileApi {
    /**
     * With the default null, exclude_sessions is left out of the URL entirely, so the server
     * default applies.
     */
    @GET("services/patient-hub/profiles/{id}/")
    suspend fun getProfile(
        @Path("id") id: String,
        @Query("exclude_sessions") excludeSessions: Boolean? = null
    ): ProfileEntity

    /**
     * Returns the created profile as the server stores it, which may include an id the request
     * lacked.
     */
    @POST("services/patient-hub/auth/profiles/")
    suspend fun create(@Body profileEntity: ProfileEntity): ProfileEntity

    /**
     * PATCH with no return value: a 2xx status is success, and anything else throws.
     */
    @PATCH("services/patient-hub/profiles/{id}/")
    suspend fun update(
        @Path("id") id: String,
        @Body profileEntity: ProfileEntity
    )
}

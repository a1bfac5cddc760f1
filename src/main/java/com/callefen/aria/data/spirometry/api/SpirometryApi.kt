package com.callefen.aria.data.spirometry.api

import com.callefen.aria.data.spirometry.entity.SpirometrySessionEntity2
import com.callefen.aria.data.spirometry.entity.UpdateSessionEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Has no leading slash, so Retrofit resolves these paths under the base URL's path.
 */
private const val apiv2Prefix : String = "services/apiv2"

interface SpirometryApi {

    /**
     * Gets one spirometry trial based on its identifier.
     *
     * @param id Identifier of the trial.
     * @param calculated Whether or not to include the calculated values.
     *
     * @return Spirometry trial information including calculated values.
     */
    @GET("$apiv2Prefix/spirometry_sessions/{id}/")
    suspend fun getSession(
        @Path("id") id: String,
        @Query("calculated") calculated: Boolean = true
    ): SpirometrySessionEntity2

    /**
     * Same resource path as getSession. The trailing slash is kept on every path.
     */
    @PATCH("$apiv2Prefix/spirometry_sessions/{id}/")
    suspend fun updateSession(
        @Path("id") id: String,
        @Body updateEntity: UpdateSessionEntity
    )


    /**
     * Returns Unit as a suspend call, so a non-2xx response is thrown as an HttpException.
     */
    @DELETE("$apiv2Prefix/spirometry_sessions/{id}/")
    suspend fun deleteSession(@Path("id") id: String)
}

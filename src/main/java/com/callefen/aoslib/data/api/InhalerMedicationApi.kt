/*
 * Retrofit endpoint that returns medication names as plain strings for a tag and an optional
 * country.
 */
package com.callefen.aoslib.data.api

import retrofit2.http.GET
import retrofit2.http.Query

interface InhalerMedicationApi {
    /**
     * A null country leaves out that query parameter, while tag is always sent.
     */
    @Suppress("SpellCheckingInspection")
    @GET("services/aos-service/aos/medications")
    suspend fun getMedications(
        @Query("country") country: String?,
        @Query("tag") tag: String
    ): List<String>
}

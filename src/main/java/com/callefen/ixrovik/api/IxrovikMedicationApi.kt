package com.callefen.ixrovik.api

import retrofit2.http.GET
import retrofit2.http.Query

interface IxrovikMedicationApi {
    /**
     * No leading '/', so this resolves relative to the base URL path, unlike IxrovikApi.
     */
    @GET("services/aos-service/aos/medications")
    suspend fun getIxrovikMedications(
        @Query("country") country : String?,
        @Query("tag") tag : String
    ):List<String>
}

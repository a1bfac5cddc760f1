/*
 * Retrofit declaration of the drug-product search endpoint, returning the raw response entity.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationSearchResponceEntity
import retrofit2.http.GET
import retrofit2.http.Query

private const val apiv2Prefix = "services/apiv2"

interface MedicationApi {
    /**
     * Two parameters share the query name sources, so both values are sent as repeated sources
     * parameters.
     */
    @GET("$apiv2Prefix/search-drug-products")
    suspend fun searchProducts(
        @Query("free_text") productName: String,
        @Query("sources") swe: String,
        @Query("sources") unitedKingdomDataProviderName: String,
        @Query("disable_cache") disableCache: Boolean?
    ): MedicationSearchResponceEntity
}

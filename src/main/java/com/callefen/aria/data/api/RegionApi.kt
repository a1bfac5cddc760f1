/*
 * Fetches country and region lists from an external region information service, always requesting
 * English names.
 */
package com.callefen.aria.data.api

import com.callefen.aria.data.model.CountriesEntity
import com.callefen.aria.data.model.RegionsEntity

import retrofit2.http.GET
import retrofit2.http.Headers

interface RegionApi {
    @Headers(
        "Accept-Language: en"
    )
    /**
     * An absolute URL here makes Retrofit ignore the configured base URL for this call.
     */
    @GET("https://region-information-service.example/v1/countries")
    suspend fun getCountries(): CountriesEntity

    @Headers(
        "Accept-Language: en"
    )
    @GET("https://region-information-service.example/v1/regions")
    suspend fun getRegions(): RegionsEntity
}

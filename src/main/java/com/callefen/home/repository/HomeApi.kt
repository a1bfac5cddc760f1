/*
 * Retrofit suspend endpoints, each returning a list of SectionEntity; only the rewards path
 * carries the gateway prefix.
 */
package com.callefen.home.repository

import retrofit2.http.GET

interface HomeApi {
    @GET("services/mobile-backend/api/v1/home")
    suspend fun home(): List<SectionEntity>

    @GET("services/mobile-backend/api/v1/todos/all")
    suspend fun all(): List<SectionEntity>

    @GET("gateway/services/mobile-backend/api/v1/rewards")
    suspend fun rewards(): List<SectionEntity>
}

/*
 * Retrofit declarations for the device-record endpoints, all under one base path: create, patch
 * and delete by device id, list all, and look up by MAC address. Delete and the MAC lookup return
 * Response<Unit>, so callers read the status code rather than a body.
 */
package com.callefen.aoslib.data.api

import com.callefen.aoslib.data.model.InhalerInfoEntity
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface InhalerInfoApi {
    @POST(service)
    suspend fun createInhalerInfo(@Body inhalerInfoEntity: InhalerInfoEntity)

    @PATCH("$service/{device_id}")
    suspend fun updateInhalerInfo(
        @Path("device_id") deviceId: String,
        @Body inhalerInfoEntity: InhalerInfoEntity
    )

    @DELETE("$service/{device_id}")
    suspend fun deleteInhalerInfo(@Path("device_id") deviceId: String): Response<Unit>

    @GET(service)
    suspend fun getInhalerInfos(): List<InhalerInfoEntity>

    @GET("$service/by-mac/{mac_address}")
    suspend fun checkInhalerInUse(@Path("mac_address") macAddress: String): Response<Unit>
}

/**
 * The leading slash makes Retrofit resolve these paths from the host root instead of appending
 * them to the base URL path; the medication and session paths have no slash and resolve relative
 * to it.
 */
private const val service = "/services/aos-service/aos/devices"

/*
 * Declares the Retrofit suspend endpoints for device records and log upload. Every path starts
 * with '/', so it resolves from the host root of the base URL. Most device calls share one path
 * constant.
 */
package com.callefen.ixrovik.api

import com.callefen.ixrovik.settings.data.IxrovikInfoEntity
import com.callefen.ixrovik.sync.IxrovikLogContainerEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

private const val service: String = "/services/aos-service/ixrovik/devices"

interface IxrovikApi {
    @GET(service)
    suspend fun getInfos(): List<IxrovikInfoEntity>

    @POST(service)
    suspend fun addIxrovikDevice(@Body ixrovikInfoEntity: IxrovikInfoEntity)

    @PATCH("$service/{device_id}")
    suspend fun updateIxrovikInfo(@Path("device_id") deviceId: String, @Body ixrovikInfoEntity: IxrovikInfoEntity)

    /**
     * Only the status code carries the result, since the body type is Unit.
     */
    @GET("$service/by-serial-number/{serial_number}")
    suspend fun checkInUse(@Path("serial_number") serial: String): Response<Unit>

    @POST("/services/aos-service/ixrovik/logs")
    suspend fun saveLogs(@Body logs: IxrovikLogContainerEntity)

    /**
     * Returns the raw Response rather than throwing on a non-2xx status.
     */
    @DELETE("$service/{device_id}")
    suspend fun deleteInhalerInfo(@Path("device_id") deviceId: String): Response<Unit>
}

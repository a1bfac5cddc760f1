/*
 * Retrofit endpoints that load and save all manual vital-sign categories in one request each.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.ManualDataEntity
import com.callefen.action.manual.model.ManualDataRespondEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ManualDataApi {
    /**
     * A single call returns every category together, and categories the response lacks come back
     * as null fields.
     */
    @GET("services/vital-signs/api/v2/vital-signs-controller/bulkGet")
    suspend fun getManualData(
    ) : ManualDataRespondEntity

    /**
     * The call returns no body, so the only sign of failure is an exception thrown from the
     * suspend call.
     */
    @POST("services/vital-signs/api/v2/vital-signs-controller/bulkSave")
    suspend fun submitManualData(
        @Body manualDataEntity: ManualDataEntity,
    )
}

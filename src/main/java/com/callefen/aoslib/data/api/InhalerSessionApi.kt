/*
 * Uploads one mapped inhaler session to the sessions endpoint; the call returns nothing to the
 * caller.
 */
package com.callefen.aoslib.data.api

import com.callefen.aoslib.data.model.InhalerSessionEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface InhalerSessionApi{
    @POST("services/aos-service/aos/sessions")
    suspend fun saveInhalerSession(@Body inhalerSessionEntity: InhalerSessionEntity)
}

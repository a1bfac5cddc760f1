/*
 * Retrofit interface with two suspend calls. A GET fetches the app-start payload as an
 * AppStartEntity, and a POST sends a consent request body and returns no value.
 */
package com.callefen.start.appstart

import com.callefen.start.consent.ConsentTrackingMagicLinkRequestEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AppStartApi {

    @GET("services/mobile-backend/api/v1/appstart")
    suspend fun getAppStart(
    ): AppStartEntity

    @POST("services/patient-hub/patient-consents/tracking-magic-link")
    suspend fun agreeToTerms(
        @Body consent: ConsentTrackingMagicLinkRequestEntity,
    )
}

/*
 * Retrofit declarations for the two reward endpoints, both as suspend calls.
 */
package com.callefen.reward.repository

import com.callefen.home.repository.SectionEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RewardApi {
    /**
     * The returned section entities are mapped into home sections by RewardRepository.
     */
    @POST("services/mobile-backend/api/v1/rewards/attest")
    suspend fun attest(
        @Body request: AttestationRequestEntity,
    ): List<SectionEntity>

    @GET("services/mobile-backend/api/v1/rewards/reward-info")
    suspend fun rewardInfo(): RewardInfoEntity
}

/*
 * Retrofit declaration for fetching one page of timeline entries.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.feature.timeline.TimeLineEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface TimelineApi {
    /**
     * Both arguments are sent as query parameters, for example ?size=20&page=1.
     */
    @GET("services/patient-log/api/timeline/entries")
    suspend fun getTimeline(
        @Query("size") size: Int,
        @Query("page") page: Int
    ): TimeLineEntity
}

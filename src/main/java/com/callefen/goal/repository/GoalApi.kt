/*
 * Retrofit endpoints for reading the newest goal, posting a new goal and deleting a goal by id.
 */
package com.callefen.goal.repository

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface GoalApi {

    @GET("services/patient-hub/goals/most-recent")
    suspend fun mostRecent(): GoalEntity

    @POST("services/patient-hub/goals")
    suspend fun setGoal(@Body goal: SetGoalEntity)

    /**
     * Returns the raw Response, so a non-2xx status comes back as a value rather than a thrown
     * exception.
     */
    @DELETE("services/patient-hub/goals/{id}")
    suspend fun deleteGoal(@Path("id") goalId: String): Response<Unit>
}

/*
 * Implements GoalDataSource over GoalApi. Each call switches to the injected IO dispatcher and
 * makes one request, and reads also map the response through GoalMapper. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.callefen.goal.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.goal.GoalDataSource
import com.callefen.goal.model.Goal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoalRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: GoalApi,
    private val goalMapper: GoalMapper
) : GoalDataSource {

    /**
     * Network or HTTP errors thrown by mostRecent propagate to the caller unchanged.
     */
    override suspend fun getGoal(): Goal = withContext(dispatcher) {
        goalMapper.map(api.mostRecent())
    }

    /**
     * Always sends deleted = false; only the goal text comes from the caller.
     */
    override suspend fun setGoal(goal: String) {
        withContext(dispatcher) {
            api.setGoal(
                SetGoalEntity(
                    goal = goal,
                    deleted = false
                )
            )
        }
    }

    override suspend fun deleteGoal(id: String) {
        withContext(dispatcher) {
            api.deleteGoal(id)
        }
    }
}

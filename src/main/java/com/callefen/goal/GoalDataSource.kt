/*
 * Declares suspending operations to set, read and delete a goal.
 */
package com.callefen.goal

import com.callefen.goal.model.Goal

interface GoalDataSource {
    suspend fun setGoal(goal: String)

    suspend fun getGoal(): Goal

    suspend fun deleteGoal(id: String)
}

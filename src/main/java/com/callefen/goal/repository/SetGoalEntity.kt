/*
 * Request body for posting a goal; GoalRepository always sets deleted to false.
 */
package com.callefen.goal.repository

import com.google.gson.annotations.SerializedName

internal data class SetGoalEntity(
    @SerializedName("goal")
    val goal: String,
    @SerializedName("deleted")
    val deleted: Boolean
)

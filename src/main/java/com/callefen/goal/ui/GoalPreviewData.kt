package com.callefen.goal.ui

import com.callefen.goal.model.Goal

/**
 * Goals for the previews of this package; by default one goal with text.
 */
class GoalCoreService(val goals: List<Goal> = listOf(Goal(id = "0", text = "My goal is to ...")))

/**
 * The goal a preview shows: the service's first goal.
 */
class GoalProvider(private val service: GoalCoreService) {
    val goal: Goal
        get() = service.goals.first()
}

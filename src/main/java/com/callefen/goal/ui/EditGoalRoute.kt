/*
 * Defines the edit-goal navigation destination, which slides up on entry and draws its screen from
 * a Hilt-supplied view model.
 */
package com.callefen.goal.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object EditGoalRoute : NavRoute {
    override val route: String = "editGoal"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_UP

    @Composable
    override fun Content(navController: NavController, bundle: Bundle?) {
        // The model is scoped to the current back stack entry, so recomposition reuses the same
        // instance.
        val model: EditGoalViewModel = hiltViewModel()
        EditGoalUi(model)
    }
}

/*
 * Registers the all-tasks screen as a navigation route entered with a slide-up animation, whose
 * content gets a Hilt-provided view model and renders the screen with it.
 */
package com.callefen.todo.all

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object AllTasksRoute : NavRoute {
    override val route = "upcomingTasks"

    override val animation = NavRoute.Animation.SLIDE_UP

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        val viewModel = hiltViewModel<AllTasksViewModel>()
        AllTasks(viewModel = viewModel)
    }
}

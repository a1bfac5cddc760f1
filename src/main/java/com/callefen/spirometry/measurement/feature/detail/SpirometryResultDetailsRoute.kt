/*
 * Registers the session details screen as a navigation destination under the route
 * "spirometryTestResult", entering with a slide from the right, and builds its view model through
 * Hilt.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute
import com.callefen.spirometry.measurement.navigation.NavRoute.Animation

object SpirometryResultDetailsRoute: NavRoute {
    override val route: String
        get() = "spirometryTestResult"
    override val animation: Animation
        get() = Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // hiltViewModel() scopes the view model to the current back stack entry, so recompositions
        // reuse the same instance.
        val viewModel: SpirometryResultDetailsViewModel = hiltViewModel()
        SpirometryResultDetails(viewModel = viewModel)
    }
}

/*
 * Registers the session settings screen as a navigation destination under the route
 * "sessionSettings", sliding in from the right, with its view model supplied by Hilt.
 */
package com.callefen.spirometry.measurement.feature.settings

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object SessionSettingsRoute : NavRoute {

    override val route: String get() = "sessionSettings"
    override val animation get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        SessionSettings(viewModel = hiltViewModel<SessionSettingsViewModel>())
    }
}

/*
 * Registers the profile confirmation screen, which slides in from the right and renders
 * ProfileConfirmUi.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object ProfileConfirmRoute : NavRoute {
    override val route: String = "confirmProfile"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // Scoped to this route's back stack entry, which the ConfirmRoutes subscreens look up to
        // reuse this same instance.
        val viewModel: ProfileConfirmViewModel = hiltViewModel()

        ProfileConfirmUi(viewModel = viewModel)
    }
}

/*
 * Registers the spirometer settings screen as a navigation destination that slides in from the
 * right and shows the settings UI with a Hilt-provided view model.
 */
package com.callefen.spirometry.measurement.feature.settings

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object SpirometerSettingsRoute : NavRoute {
    override val route = "spirometrySettings"

    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // hiltViewModel scopes this view model to the current back stack entry, so it survives
        // recomposition.
        val settingsViewModel = hiltViewModel<SpirometerSettingsViewModel>()
        // Exiting calls the view model's backToScan rather than navController.
        SpirometrySettings(
            viewModel = settingsViewModel,
            showRemoveButton = true,
            onExit = { settingsViewModel.backToScan() },
        )
    }
}

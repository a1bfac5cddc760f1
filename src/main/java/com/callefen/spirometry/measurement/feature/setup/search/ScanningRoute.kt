/*
 * Registers the scanning screen as a navigation route that slides in from the right and shows
 * ScanningUi backed by a Hilt-provided ScanningViewModel.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.callefen.spirometry.measurement.navigation.NavRoute

object ScanningRoute : NavRoute {
    override val route = "scanningForSpirometer"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // hiltViewModel scopes the view model to this back-stack entry, so it survives
        // recomposition.
        val viewModel = hiltViewModel<ScanningViewModel>()
        ScanningUi(viewModel)
    }
}

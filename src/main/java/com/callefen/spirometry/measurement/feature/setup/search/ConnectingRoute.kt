/*
 * Declares the spirometer-connecting screen as a navigation destination that slides in from the
 * right and shows ConnectingUi.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object ConnectingRoute : NavRoute {
    override val route: String = "connectingToSpirometer"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // hiltViewModel obtains the view model through Hilt, scoped to the current view model
        // store owner.
        ConnectingUi(hiltViewModel())
    }
}

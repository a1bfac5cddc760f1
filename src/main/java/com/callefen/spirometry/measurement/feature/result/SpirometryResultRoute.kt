/*
 * Registers the result detail screen as a navigation destination that slides in from the right and
 * shows SpirometryResultUi with a Hilt-provided SpirometryResultViewModel.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.callefen.spirometry.measurement.navigation.NavRoute

@Suppress("unused")
object SpirometryResultRoute : NavRoute {

    /**
     * Unlike ExitTestRoute, this route string has no animation-name prefix.
     */
    override val route = "spirometryResultDetail"

    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        val viewModel: SpirometryResultViewModel = hiltViewModel()
        SpirometryResultUi(viewModel)
    }
}

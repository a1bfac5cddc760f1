/*
 * Registers the meter screen under the route "meter", sliding in from the right. Its Content gets
 * a Hilt-provided MeterContainerViewModel and passes it to MeterContainer.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object MeterRoute : NavRoute {

    override val route = "meter"

    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        val viewModel = hiltViewModel<MeterContainerViewModel>()
        MeterContainer(viewModel)
    }
}

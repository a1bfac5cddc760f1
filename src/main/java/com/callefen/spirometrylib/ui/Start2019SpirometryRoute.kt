/*
 * Registers a navigation destination at the "spirometry" route that slides in from the right and
 * shows the StartSpirometry screen, backed by a Hilt-provided SpirometryViewModel.
 */
package com.callefen.spirometrylib.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object Start2019SpirometryRoute : NavRoute {
    override val route: String = "spirometry"

    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // Hilt returns the view model tied to the current ViewModelStoreOwner, so the same
        // instance is reused across recompositions.
        val viewModel = hiltViewModel<SpirometryViewModel>()

        StartSpirometry(viewModel)
    }
}

/*
 * Declares the "hubLogin" navigation destination, which slides in from the right and shows the hub
 * user validation screen.
 */
package com.callefen.hub.verify

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object HubValidationRoute : NavRoute {

    override val route: String
        get() = "hubLogin"

    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // Hilt scopes this view model to the back stack entry, so recomposition reuses the same
        // instance.
        val viewModel: HubUserValidationUiViewModel = hiltViewModel()
        HubUserValidationUi(viewModel)
    }
}

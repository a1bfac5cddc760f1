/*
 * Registers the hub admin screen under the "hubAdmin" route with a slide-in-from-right animation
 * and renders HubAdminUi with a Hilt-provided view model.
 */
package com.callefen.hub.admin

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object HubAdminRoute : NavRoute {

    override val route = "hubAdmin"

    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // Hilt scopes this view model to the current ViewModelStoreOwner, so it survives
        // recomposition.
        val viewModel = hiltViewModel<HubAdminViewModel>()

        HubAdminUi(viewModel)
    }
}

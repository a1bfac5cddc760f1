/*
 * Defines two slide-up destinations opened from the profile confirmation screen: one for entering
 * air temperature and one for getting help. Each looks up the confirmation route's back stack
 * entry and asks for the ProfileConfirmViewModel scoped to it. The subscreen therefore shares one
 * view model, and its state, with the confirmation screen. The confirmation route must already be
 * on the back stack when either destination is shown.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.feature.profile.input.EnterAirTempUi
import com.callefen.spirometry.measurement.feature.profile.input.GetHelpUi
import com.callefen.spirometry.measurement.navigation.NavRoute

enum class ConfirmRoutes : NavRoute {
    AIR_TEMPERATURE {
        override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_UP
        // The route is prefixed with the animation name, which gives
        // "SLIDE_UPprofileAirTempConfirm".
        override val route: String = "${animation.name}profileAirTempConfirm"

        @Composable
        override fun Content(navController: NavController) {
            // getBackStackEntry throws when the route is absent; the catch turns that into null,
            // so the elvis operator rethrows it with a clearer message.
            val entry = try {
                navController.getBackStackEntry(ProfileConfirmRoute.route)
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw IllegalArgumentException("No such viewmodel or route.")
            val rootEntry = remember { entry }

            val viewModel: ProfileConfirmViewModel = hiltViewModel(rootEntry)
            EnterAirTempUi(viewModel = viewModel)
        }
    },
    GET_HELP {
        override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_UP
        override val route: String = "${animation.name}profilegethelp"

        @Composable
        override fun Content(navController: NavController) {
            val entry = try {
                navController.getBackStackEntry(ProfileConfirmRoute.route)
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw IllegalArgumentException("No such viewmodel or route.")
            val rootEntry = remember { entry }

            val viewModel: ProfileConfirmViewModel = hiltViewModel(rootEntry)
            GetHelpUi(viewModel = viewModel)
        }
    }
}

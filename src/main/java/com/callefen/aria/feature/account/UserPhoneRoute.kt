/*
 * Declares the phone-entry destination with a boolean editMode path segment, and builds routes
 * with the segment filled in so callers need not format the path.
 */
package com.callefen.aria.feature.account

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * Entry of the country code and phone number; editMode starts from the current profile's phone.
 */
object UserPhoneRoute : NavRoute {
    private const val ARG = "editMode"
    override val route = "userPhone/{$ARG}"
    override val arguments = listOf(navArgument(ARG) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * Only the path is overridden; arguments and animation come from UserPhoneRoute by delegation,
     * e.g. true gives "userPhone/true".
     */
    fun routeWith(editMode: Boolean): NavRoute = object : NavRoute by UserPhoneRoute {
        override val route = "userPhone/$editMode"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        val viewModel: AccountViewModel = hiltViewModel()
        // A missing Bundle falls back to editMode false.
        UserPhoneUI(viewModel, args?.getBoolean(ARG) ?: false)
    }
}

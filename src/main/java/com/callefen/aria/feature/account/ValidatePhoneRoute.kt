/*
 * Declares the code-entry destination with a boolean updateProfile path segment, and builds routes
 * that carry a concrete value for it when navigating here.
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
 * Entry of the verification code; with updateProfile the confirmed phone is saved to the profile.
 */
object ValidatePhoneRoute : NavRoute {
    private const val ARG = "updateProfile"
    override val route = "validatePhone/{$ARG}"
    override val arguments = listOf(navArgument(ARG) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * The delegated object keeps arguments and animation and overrides the path, e.g. false gives
     * "validatePhone/false", which matches the declared pattern.
     */
    fun routeWith(updateProfile: Boolean): NavRoute = object : NavRoute by ValidatePhoneRoute {
        override val route = "validatePhone/$updateProfile"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        val viewModel: AccountViewModel = hiltViewModel()
        // Without a Bundle updateProfile is false and is passed on to the Continue action.
        ValidatePhoneUI(viewModel, args?.getBoolean(ARG) ?: false)
    }
}

/*
 * Declares the success destination, whose boolean path segment tells the screen whether to close
 * by itself, and builds routes with that segment set.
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
 * Confirmation after a saved change; with autoClose it goes back to the profile by itself.
 */
object SuccessRoute : NavRoute {
    private const val ARG = "autoClose"
    override val route = "success/{$ARG}"
    override val arguments = listOf(navArgument(ARG) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * The delegated object reuses arguments and animation and swaps in a literal path, e.g. true
     * gives "success/true".
     */
    fun routeWith(autoClose: Boolean): NavRoute = object : NavRoute by SuccessRoute {
        override val route = "success/$autoClose"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        val viewModel: AccountViewModel = hiltViewModel()
        // Without a Bundle autoClose reads as false, so the screen stays until the user leaves it.
        SuccessUi(viewModel, args?.getBoolean(ARG) ?: false)
    }
}

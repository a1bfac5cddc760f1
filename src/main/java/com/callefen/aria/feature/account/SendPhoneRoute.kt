/*
 * Declares the send-phone destination with a boolean editMode segment in its path, and lets
 * callers build a route with that segment filled in before navigating.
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
 * Explains the verification code and sends it to the entered phone number.
 */
object SendPhoneRoute : NavRoute {
    private const val ARG = "editMode"
    override val route = "sendPhone/{$ARG}"
    override val arguments = listOf(navArgument(ARG) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * Delegation keeps the same arguments and animation, and only the path changes, e.g. false
     * gives "sendPhone/false", a concrete match for "sendPhone/{editMode}".
     */
    fun routeWith(editMode: Boolean): NavRoute = object : NavRoute by SendPhoneRoute {
        override val route = "sendPhone/$editMode"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        val viewModel: AccountViewModel = hiltViewModel()
        // A missing Bundle reads as editMode false.
        SendPhoneUI(viewModel, args?.getBoolean(ARG) ?: false)
    }
}

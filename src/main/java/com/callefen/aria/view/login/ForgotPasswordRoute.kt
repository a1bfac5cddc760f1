/*
 * Describes the forgot-password navigation target through NavRoute. The route declares an optional
 * string argument with an empty default. routeWith builds a concrete, URL-encoded route, and
 * Content reads the argument back to render ForgotPasswordUI with a Hilt ViewModel.
 */
package com.callefen.aria.view.login

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * The forgot-password screen, opened with the e-mail the user has typed so far.
 */
object ForgotPasswordRoute : NavRoute {
    private const val USER_EMAIL = "userEmail"
    override val route = "forgotPassword?$USER_EMAIL={$USER_EMAIL}"
    override val arguments = listOf(navArgument(USER_EMAIL) { type = NavType.StringType; defaultValue = "" })
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * Every other NavRoute member is delegated to this object, and only route is replaced.
     * Uri.encode keeps characters such as '&' or '+' in the e-mail from breaking the query string.
     */
    fun routeWith(userEmail: String): NavRoute = object : NavRoute by ForgotPasswordRoute {
        override val route = "forgotPassword?$USER_EMAIL=${android.net.Uri.encode(userEmail)}"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        // Falls back to an empty string when args is null or lacks the key, matching the declared
        // default.
        ForgotPasswordUI(hiltViewModel<ForgotPasswordViewModel>(), args?.getString(USER_EMAIL) ?: "")
    }
}

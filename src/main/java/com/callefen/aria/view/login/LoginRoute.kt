/*
 * Registers the sign-in screen as route "signIn", sliding in from the right and showing LoginUi.
 */
package com.callefen.aria.view.login

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object LoginRoute : NavRoute {
    override val route = "signIn"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // hiltViewModel gets LoginViewModel from Hilt, and arguments are ignored.
        LoginUi(hiltViewModel<LoginViewModel>())
    }
}

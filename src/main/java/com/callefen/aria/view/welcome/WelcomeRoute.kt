/*
 * Registers the welcome screen under the "landing" route with a slide-in-from-right animation,
 * rendering WelcomeUi with a Hilt-provided view model.
 */
package com.callefen.aria.view.welcome

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object WelcomeRoute : NavRoute {
    override val route = "landing"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        WelcomeUi(hiltViewModel())
    }
}

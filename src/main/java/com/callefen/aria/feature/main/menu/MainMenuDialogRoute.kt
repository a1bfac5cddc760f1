/*
 * Declares the main action menu as a navigation destination that opens with a scale-in animation,
 * shows MainMenuDialogContent, and prints as its route string.
 */
package com.callefen.aria.feature.main.menu

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object MainMenuDialogRoute : NavRoute {
    override val route = "mainActionMenu"
    override val animation = NavRoute.Animation.SCALE_IN

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        MainMenuDialogContent()
    }

    override fun toString() = route
}

/*
 * Registers the about screen as a navigation destination under the "about" route, sliding in from
 * the right.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.callefen.aria.view.about.AboutScreen
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRoute.Animation

object AboutRoute : NavRoute {
    override val route = "about"
    override val animation: Animation = Animation.SLIDE_IN_FROM_RIGHT
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // The navController and arguments are not used, so the about screen opens the same way
        // however it is reached.
        AboutScreen()
    }
}

/*
 * A NavRoute with route "empty" that draws nothing and uses no animation, a placeholder where some
 * route is needed.
 */
package com.callefen.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

object EmptyRoute : NavRoute {
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
    }

    override val route = "empty"
    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.NONE
}

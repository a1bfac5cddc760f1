package com.callefen.adheriumlib.launch

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.callefen.ixrovik.nav.NavSpec
import com.callefen.navigation.NavRoute

class IxrovikNavRoute(private val navSpec: NavSpec): NavRoute {
    override val route = navSpec.route
    /**
     * This when is used as a value, so a new NavSpec.Animation value will not compile until it is
     * mapped here.
     */
    override val animation = when(navSpec.animation) {
        NavSpec.Animation.NONE -> NavRoute.Animation.NONE
        NavSpec.Animation.SLIDE_UP -> NavRoute.Animation.SLIDE_UP
        NavSpec.Animation.SLIDE_IN_FROM_RIGHT -> NavRoute.Animation.SLIDE_IN_FROM_RIGHT
        NavSpec.Animation.FADE_IN -> NavRoute.Animation.FADE_IN
        NavSpec.Animation.SCALE_IN -> NavRoute.Animation.SCALE_IN
    }

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        navSpec.Content(navController)
    }
}

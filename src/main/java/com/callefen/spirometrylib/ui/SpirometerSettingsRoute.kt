/*
 * Registers the settings screen as a route that slides in from the right and renders the
 * composable built by a Hilt-provided view model.
 */
package com.callefen.spirometrylib.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object SpirometerSettingsRoute : NavRoute {
    override val route: String = "launchSpirometerSettings"

    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, bundle: Bundle?) {
        val launcherViewModel = hiltViewModel<SpirometerSettingsLauncherViewModel>()
        // remember keeps the composable across recompositions, so the blocking hub check runs only
        // when this content first enters composition.
        val launcherComposable = remember { launcherViewModel.launchSettingsComposable() }
        launcherComposable()
    }
}

/*
 * Registers the settings screen as a navigation destination under the route string "settings". The
 * screen slides in from the right and renders SettingUi with a Hilt-provided view model.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.aria.view.settings.SettingUi
import com.callefen.aria.view.settings.SettingsActivityViewModel
import com.callefen.navigation.NavRoute

object SettingsRoute : NavRoute {

    override val route: String
        get() = "settings"

    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * navController and arguments are not used, so the screen's state comes only from
     * SettingsActivityViewModel.
     */
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        val viewModel: SettingsActivityViewModel = hiltViewModel()
        SettingUi(viewModel)
    }
}

package com.callefen.ixrovik.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

/**
 * Declares [IxrovikSettings] within the nav host
 */
object IxrovikSettingsRoute : NavSpec {
    override val route = "ixrovikSettings"
    override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * Inflates [IxrovikSettings]
     *
     * Injects the [viewModel] implicitly, providing a reference to it to the composable
     */
    @Composable
    override fun Content(navController: NavController) {
        // This is null when there is no current back stack entry, and viewModel then falls back to
        // the store owner's default factory.
        val factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory
        IxrovikSettings(
            viewModel = viewModel<IxrovikSettingsViewModel>(factory = factory)
        )
    }
}

/*
 * Navigation destination that shows the device list, backed by its view model, and slides in from
 * the right.
 */
package com.callefen.ixrovik.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

/**
 * Routing for Ixrovik's devices within the account
 */
object IxrovikDeviceInAccountListRoute : NavSpec {
    override val route = "ixrovikList"

    @Composable
    override fun Content(navController: NavController) {
        // With no current back stack entry the factory is null, so viewModel falls back to its own
        // default factory.
        IxrovikDeviceInAccountList(
            viewModel<IxrovikDeviceInAccountListViewModel>(
                factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory
            )
        )
    }

    override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT
}

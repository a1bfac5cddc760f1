/*
 * Declares the navigation destination that shows DeviceInUseDialog, with a right-slide animation,
 * and creates its view model using the current back stack entry's default factory.
 */
package com.callefen.ixrovik.setup.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.callefen.ixrovik.nav.NavSpec

internal object DeviceInUseRoute: NavSpec {
    override val route: String = "deviceInUse"
    override val animation: NavSpec.Animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT
    @Composable
    override fun Content(navController: NavController) {
        // With no current back stack entry the factory is null, and viewModel then uses the
        // owner's default factory.
        val viewModel = viewModel<DeviceInUseViewModel>(factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory)
        DeviceInUseDialog(viewModel)
    }
}

/*
 * Declares the remove-device navigation destination, which slides in from the right; its content
 * gets an IxrovikDeviceRemoveViewModel from the composition's ViewModelStoreOwner and shows
 * RemoveDeviceDialog with it.
 */
package com.callefen.ixrovik.settings

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.callefen.ixrovik.nav.NavSpec

object RemoveDeviceRoute : NavSpec {
    override val route: String = "removeDevice"
    override val animation: NavSpec.Animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // Throws IllegalStateException when the composition provides no owner to scope the view
        // model to.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // The factory comes from the current back stack entry and may be null; the extras fall
        // back to empty when the owner offers no defaults.
        val viewModel: IxrovikDeviceRemoveViewModel = viewModel(
            /* viewModelStoreOwner = */ viewModelStoreOwner,
            /* key = */ null,
            /* factory = */ navController.currentBackStackEntry?.defaultViewModelProviderFactory,
            /* extras = */ if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else
                CreationExtras.Empty,
        )
        RemoveDeviceDialog(viewModel = viewModel)
    }
}

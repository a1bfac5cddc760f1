/*
 * Serves as the navigation destination for the setup success step: Content resolves a
 * SuccessScreenViewModel through the composition's ViewModelStoreOwner and renders SuccessScreen
 * with it, which later asks the view model to complete.
 */
package com.callefen.ixrovik.setup.success

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

object SuccessScreenRoute : NavSpec {
    override val route = "ixrovikSuccess"
    override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // Read on each composition; if there is no back stack entry, the factory passed below is
        // null and viewModel falls back to the owner's own default factory.
        val currentBackStackEntry = navController.currentBackStackEntry
        // Retrieve the ViewModel using the navigation-scoped factory
        val viewModel: SuccessScreenViewModel = viewModel(
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
            factory = currentBackStackEntry?.defaultViewModelProviderFactory,
            extras = if (LocalViewModelStoreOwner.current is HasDefaultViewModelProviderFactory) {
                (LocalViewModelStoreOwner.current as HasDefaultViewModelProviderFactory)
                    .defaultViewModelCreationExtras
            } else {
                // Used when the owner provides no default creation extras.
                CreationExtras.Empty
            }
        )

        SuccessScreen(viewModel)
    }
}

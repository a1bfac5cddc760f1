/*
 * Registers the pairing-failed screen under a fixed route string with a slide-up animation, and
 * builds its view model whenever the content is composed.
 */
package com.callefen.ixrovik.setup.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

object IxrovikPairingFailedRoute : NavSpec {
    override val route = "ixrovikPairingFailed"
    override val animation = NavSpec.Animation.SLIDE_UP

    @Composable
    override fun Content(navController: NavController) {
        // The factory comes from the current back stack entry. If there is no entry, it is null
        // and viewModel uses the owner's default factory.
        IxrovikPairingFailed(
            viewModel<IxrovikPairingFailedViewModel>(
                factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory
            )
        )
    }
}

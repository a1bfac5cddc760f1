/*
 * Registers the type select screen under a fixed route with a slide-in-from-right animation, and
 * renders it with its view model.
 */
package com.callefen.ixrovik.setup.select

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

/** Navigation route for the ixrovik type select screen */
internal object IxrovikTypeSelectRoute : NavSpec {
    override val route: String = "ixrovikTypeSelect"
    override val animation: NavSpec.Animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // Using the current back stack entry's factory scopes the view model to this destination;
        // with no entry, the factory is null and the default applies.
        val viewModel: IxrovikTypeSelectViewModel = viewModel(
            factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory
        )
        IxrovikTypeSelect(viewModel)
    }
}

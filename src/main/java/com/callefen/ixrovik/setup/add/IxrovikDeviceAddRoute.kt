/*
 * Registers the device-add screen under the "ixrovikAdd" route, sliding in from the right, and
 * creates its view model through the current back stack entry.
 */
package com.callefen.ixrovik.setup.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

object IxrovikDeviceAddRoute : NavSpec {

    override val route = "ixrovikAdd"
    override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // A null factory, when there is no current back stack entry, makes viewModel use its
        // default factory.
        val viewModel: IxrovikDeviceAddViewModel = viewModel(
            factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory,
        )
        IxrovikDeviceAdd(viewModel)
    }
}

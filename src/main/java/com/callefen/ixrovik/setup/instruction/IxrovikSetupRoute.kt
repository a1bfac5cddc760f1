/*
 * Registers the instruction screen as a navigation destination under a fixed route with a
 * slide-in-from-right animation. It builds the screen's view model from the composition's store
 * owner and then renders the step UI.
 */
package com.callefen.ixrovik.setup.instruction

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

internal object IxrovikSetupRoute : NavSpec {

    override val route = "ixrovikInstruction"
    override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // The factory comes from the current back stack entry; store owner and extras are passed explicitly.
        val factory = navController.currentBackStackEntry?.defaultViewModelProviderFactory
        val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Falls back to empty extras when the owner offers no default creation extras.
        val extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        // Because the view model is scoped to the local store owner, recompositions reuse one
        // instance for as long as that owner lives.
        val viewModel : IxrovikInstructionViewModel = viewModel(viewModelStoreOwner=viewModelStoreOwner,factory = factory,extras=extras)
        IxrovikSetupStepUi(viewModel)
    }
}

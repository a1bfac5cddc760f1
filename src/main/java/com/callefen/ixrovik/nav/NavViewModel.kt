package com.callefen.ixrovik.nav

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

/**
 * Returns a `ViewModel` from the current `ViewModelStoreOwner`, created with the
 * default factory of the current back stack entry, if there is one.
 *
 * @param T the type of `ViewModel`
 */
@Composable
inline fun <reified T : ViewModel> NavController.navViewModel(): T =
    viewModel<T>(factory = this.currentBackStackEntry?.defaultViewModelProviderFactory)

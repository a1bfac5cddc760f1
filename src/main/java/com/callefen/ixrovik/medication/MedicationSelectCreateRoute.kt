/*
 * Registers a slide-in navigation destination that shows MedicationSelect with true as its second
 * argument, backed by a MedicationSelectViewModel.
 */
package com.callefen.ixrovik.medication

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

object MedicationSelectCreateRoute : NavSpec {
  override val route = "ixrovikMedicationCreateList"

  override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

  @Composable
  override fun Content(navController: NavController) {
    val entry = navController.currentBackStackEntry
    // The factory is null when the back stack is empty, and viewModel then picks its own factory.
    val factory = entry?.defaultViewModelProviderFactory
    MedicationSelect(viewModel<MedicationSelectViewModel>(factory = factory), true)
  }
}

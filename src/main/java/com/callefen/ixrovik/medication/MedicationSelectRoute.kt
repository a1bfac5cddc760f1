/*
 * Registers the plain medication list destination, which shows MedicationSelect with only its view
 * model, so the second argument takes its default.
 */
package com.callefen.ixrovik.medication

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.callefen.ixrovik.nav.NavSpec

object MedicationSelectRoute : NavSpec {
  override val route = "ixrovikMedicationList"

  override val animation = NavSpec.Animation.SLIDE_IN_FROM_RIGHT

  @Composable
  override fun Content(navController: NavController) {
    val entry = navController.currentBackStackEntry
    // Taken from the current back stack entry so that the view model gets that entry's default
    // factory.
    val factory = entry?.defaultViewModelProviderFactory
    MedicationSelect(viewModel<MedicationSelectViewModel>(factory = factory))
  }
}

/*
 * Makes the instructions screen a navigation destination under the fixed route "instruction",
 * sliding in from the right. Content gets an InstructionsViewModel through Hilt and calls
 * InstructionsUi with only that view model.
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

internal object InstructionsRoute : NavRoute {
  override val route: String
    get() = "instruction"

  override val animation: NavRoute.Animation
    get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

  @Composable
  override fun Content(navController: NavController) {
    val vm = hiltViewModel<InstructionsViewModel>()
    InstructionsUi(vm)
  }
}

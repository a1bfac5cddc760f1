/*
 * Makes the instructions screen a navigation destination that slides up, builds its
 * InstructionsViewModel through Hilt and renders InstructionsUi with false as the second argument.
 * The route is the SLIDE_UP enum name followed by "instructionNoBottom".
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

internal object InstructionsNoBottomRoute : NavRoute {
  override val route: String
    get() = NavRoute.Animation.SLIDE_UP.name + "instructionNoBottom"

  override val animation: NavRoute.Animation
    get() = NavRoute.Animation.SLIDE_UP

  @Composable
  override fun Content(navController: NavController) {
    val vm = hiltViewModel<InstructionsViewModel>()
    InstructionsUi(vm, false)
  }
}

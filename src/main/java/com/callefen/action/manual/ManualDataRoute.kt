/*
 * Registers the manual data screen under the route name "manualData" with a slide-up animation,
 * and renders NewManualDataUi with a Hilt-provided view model.
 */
package com.callefen.action.manual

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

internal object ManualDataRoute : NavRoute {
  override val route = "manualData"

  override val animation = NavRoute.Animation.SLIDE_UP

  @Composable
  override fun Content(navController: NavController, bundle: Bundle?) {
    // hiltViewModel scopes the model to the current back stack entry, so it survives recomposition
    // while the screen stays on the stack.
    val model: ManualDataViewModel = hiltViewModel()
    NewManualDataUi(model)
  }
}

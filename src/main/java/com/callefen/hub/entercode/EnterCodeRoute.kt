/*
 * Navigation route for the code-entry screen that slides in from the right and renders EnterCodeUi
 * with a view model supplied by Hilt.
 */
package com.callefen.hub.entercode

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

/**
 * Nav config data for entering the code.
 */
object EnterCodeRoute : NavRoute {
  override val route = "hubEnterCode"

  override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

  @Composable override fun Content(
    navController: NavController,
    arguments: Bundle?
  ) {
    // The view model comes from hiltViewModel, so it is scoped to this back-stack entry.
    EnterCodeUi(viewModel = hiltViewModel())
  }
}

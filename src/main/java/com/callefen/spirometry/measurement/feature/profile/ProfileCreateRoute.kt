/*
 * Navigation destination for first-time profile entry. It shows the profile editor in create mode
 * with a Hilt-provided view model and slides in from the right.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object ProfileCreateRoute : NavRoute {

  override val route: String = "profileCreate"

  override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

  @Composable
  override fun Content(navController: NavController) {
    val model = hiltViewModel<ProfileEditViewModel>()

    ProfileEdit(model, isCreate = true)
  }
}

/*
 * Navigation destination for editing an existing profile. It opens the same editor in edit mode
 * and slides up.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object ProfileEditRoute : NavRoute {

  override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_UP

  /**
   * Evaluates to "SLIDE_UPprofileEdit". animation is declared above it, so it is already set when
   * this initializer runs.
   */
  override val route: String = "${animation.name}profileEdit"

  @Composable
  override fun Content(navController: NavController) {
    val model = hiltViewModel<ProfileEditViewModel>()

    ProfileEdit(model, isCreate = false)
  }
}

/*
 * Registers the spirometer selection screen as a navigation destination that slides up, and fills
 * it from a view model supplied by Hilt.
 */
package com.callefen.spirometry.measurement.feature.setup.select

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.callefen.spirometry.measurement.navigation.NavRoute

object SelectSpirometerRoute : NavRoute {
  override val animation = NavRoute.Animation.SLIDE_UP
  /**
   * The animation name is the route's prefix, which gives "SLIDE_UPselectSpirometer".
   */
  override val route = "${animation.name}selectSpirometer"

  @Composable
  override fun Content(navController: NavController) {
    val viewModel: SelectSpirometerViewModel = hiltViewModel()
    SelectSpirometer(viewModel)
  }
}

/*
 * Navigation route "fitbit" that opens FitbitSettingsActivity as an activity destination, sliding
 * in from the right and keeping the existing task.
 */
package com.callefen.aria.view.main

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import com.callefen.aria.view.settings.FitbitSettingsActivity
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

object FitbitActivityRoute :
  NavRouteForActivity {
  override val route = "fitbit"
  override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT
  override val clearTask: Boolean = false

  override val builder: (ActivityNavigatorDestinationBuilder) -> Unit = {
    it.activityClass = FitbitSettingsActivity::class
  }

  /**
   * Draws nothing; the screen comes from the activity class set in builder.
   */
  @Composable
  override fun Content(navController: NavController, arguments: Bundle?) {
  }
}

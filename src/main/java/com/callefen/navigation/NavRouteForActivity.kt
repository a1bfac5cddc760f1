/*
 * Describes a navigation route whose destination is an Android activity, and registers it in a
 * navigation graph by building the destination with the activity navigator and applying the
 * route's builder callback.
 */
package com.callefen.navigation

import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get

interface NavRouteForActivity : NavRoute {

  val clearTask: Boolean

  override val animation: NavRoute.Animation

  val builder: (ActivityNavigatorDestinationBuilder) -> Unit

  fun activity(navController: NavController, builder: NavGraphBuilder) {
    // The route's builder callback runs through also before the destination is added, so its
    // settings are part of the registered destination.
    builder.destination(
        ActivityNavigatorDestinationBuilder(
            builder.provider[ActivityNavigator::class],
            route
        ).also(this.builder)
    )
  }
}

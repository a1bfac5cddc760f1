@file:JvmName("NavRouteKt")

package com.callefen.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Returns the view model of type [T] scoped to the back stack entry of the first of [navRoute]
 * that is on the back stack.
 */
@Composable
inline fun <reified T : ViewModel> NavController.backStackViewModel(
  navRoute: Array<out NavRoute>
): T {
  // Order matters: the first route in the array that is on the back stack supplies the view model
  // owner.
  for (route in navRoute) {
    var entry: NavBackStackEntry? = null
    try {
      entry = getBackStackEntry(route.route)
    } catch (e: IllegalArgumentException) {
      // Route is not on the back stack; try the next one.
    }
    if (entry != null) {
      // Later recompositions keep the entry found first.
      val rememberedEntry = remember { entry }
      return hiltViewModel<T>(viewModelStoreOwner = rememberedEntry)
    }
  }
  // Reached when no route is on the back stack, including for an empty array.
  throw IllegalArgumentException("No such viewmodel or route.")
}

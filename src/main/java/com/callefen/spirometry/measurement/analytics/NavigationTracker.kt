/*
 * Tracks navigation events from a NavController while the composable is in the composition. It
 * hooks an observer to the current lifecycle owner and removes and disposes it when the owner or
 * controller changes or the composable leaves.
 */
package com.callefen.spirometry.measurement.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination

@Composable
fun AddNavigationEventTracker(
    navController: NavController,
    trackArguments: Boolean = true,
    predicate: ComponentPredicate<NavDestination> = AcceptAllNavDestinationsPredicate()
) {
    val currentTrackArguments by rememberUpdatedState(trackArguments)
    val currentDestinationPredicate by rememberUpdatedState(predicate)
    val owner = LocalLifecycleOwner.current
    // Keyed only on owner and navController, so new trackArguments or predicate values do not
    // restart the effect. The observer reads their latest remembered values only when the effect
    // starts.
    DisposableEffect(owner, navController) {
        val observer =
            ComposeNavigationObserver(currentTrackArguments, navController, currentDestinationPredicate)
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
            observer.onDispose()
        }
    }
}

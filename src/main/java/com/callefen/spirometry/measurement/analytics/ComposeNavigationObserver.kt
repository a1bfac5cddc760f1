/*
 * Turns navigation changes into screen analytics events. As a lifecycle observer it listens to the
 * nav controller only between resume and pause, so destinations reached while paused are not
 * reported. Each change that the predicate accepts is named by the predicate, optionally given its
 * arguments as text, and published to the shared tracker. onDispose detaches the listener whatever
 * the lifecycle state.
 */
package com.callefen.spirometry.measurement.analytics

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Publishes a screen event for each accepted destination while the lifecycle is resumed.
 */
internal class ComposeNavigationObserver(
    private val trackArguments: Boolean,
    private val navController: NavController,
    private val destinationPredicate: ComponentPredicate<NavDestination>
) : LifecycleEventObserver, NavController.OnDestinationChangedListener {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // NavController calls a newly added listener at once with the current destination, so
            // each resume reports the visible screen again.
            Lifecycle.Event.ON_RESUME -> navController.addOnDestinationChangedListener(this)
            Lifecycle.Event.ON_PAUSE -> navController.removeOnDestinationChangedListener(this)
            else -> Unit
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (!destinationPredicate.accept(destination)) return
        val attributes = if (trackArguments && arguments != null) {
            // Each key maps to its value's toString, or to the text "null" for a null value; an
            // argument id=7 gives {"id": "7"}.
            arguments.keySet().associateWith { arguments.get(it)?.toString() ?: "null" }
        } else emptyMap()
        AnalyticsTrackerHolder.instance.publishEvent(
            AnalyticsEvent.screenEvent(destinationPredicate.getViewName(destination), attributes)
        )
    }

    fun onDispose() {
        navController.removeOnDestinationChangedListener(this)
    }
}

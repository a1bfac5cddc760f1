package com.callefen.ixrovik.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer for lifecycle callbacks
 *
 * @param stateDelegate holds the latest lifecycle event
 */
internal class LifecycleEventStateObserver(
    private val stateDelegate: MutableState<Lifecycle.Event>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Each write replaces the previous event, so only the latest is kept and readers of the
        // state recompose.
        stateDelegate.value = event
    }
}

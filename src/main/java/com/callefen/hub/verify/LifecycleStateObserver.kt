/*
 * Writes each lifecycle event it receives into a Compose MutableState, so composables that read it
 * recompose with the latest event, and each new event replaces the last.
 */
package com.callefen.hub.verify

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(
    private val currentLifecycleEvent: MutableState<Lifecycle.Event>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        currentLifecycleEvent.value = event
    }
}

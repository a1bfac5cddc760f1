/*
 * Passes only ON_RESUME events from the observed lifecycle to the onResume lambda and ignores
 * every other event, so the action runs again on each resume.
 */
package com.callefen.hub.verify

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HubUserLoginLifecycleObserver(
    private val onResume: () -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            else -> {}
        }
    }
}

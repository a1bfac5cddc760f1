/*
 * Detaches a lifecycle observer from its owner when the Compose DisposableEffect that returned
 * this result leaves composition, so the observer receives no more events.
 */
package com.callefen.hub.verify

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HubUserLoginDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}

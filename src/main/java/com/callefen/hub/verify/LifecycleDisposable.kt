/*
 * Unregisters an observer from the given Lifecycle when the enclosing DisposableEffect ends, so no
 * events reach it afterwards.
 */
package com.callefen.hub.verify

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}

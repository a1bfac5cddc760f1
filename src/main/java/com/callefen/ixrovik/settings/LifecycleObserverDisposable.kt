package com.callefen.ixrovik.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the lifecycle observer on disposal
 *
 * @param lifecycleOwner [LifecycleOwner] whose lifecycle is observed
 * @param observer [LifecycleEventObserver] used to monitor [LifecycleOwner] events
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Without this removal, the observer stays registered and keeps receiving events after the
        // effect leaves composition.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

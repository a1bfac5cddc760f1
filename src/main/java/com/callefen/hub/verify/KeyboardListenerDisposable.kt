/*
 * Removes a global layout listener from the view's tree observer when the owning DisposableEffect
 * is disposed, which stops its layout callbacks.
 */
package com.callefen.hub.verify

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class KeyboardListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

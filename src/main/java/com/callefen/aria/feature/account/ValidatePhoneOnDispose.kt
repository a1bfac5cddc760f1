/*
 * Cleanup for a DisposableEffect: removes the lifecycle observer from its owner, then unregisters
 * the SMS broadcast receiver through the view model.
 */
package com.callefen.aria.feature.account

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ValidatePhoneOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver,
    private val viewModel: AccountViewModel,
    private val context: Context,
) : DisposableEffectResult {

    override fun dispose() {
        // Removing the observer first stops a later resume from registering the receiver again.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        viewModel.unregisterSmsBroadcastReceiver(context)
    }
}

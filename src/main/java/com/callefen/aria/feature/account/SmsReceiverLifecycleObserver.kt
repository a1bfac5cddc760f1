/*
 * Ties SMS broadcast receiver registration to a lifecycle: the view model registers the receiver
 * with the given context on resume and unregisters it on pause, so the receiver is active only
 * while the owner is resumed.
 */
package com.callefen.aria.feature.account

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class SmsReceiverLifecycleObserver(
    private val viewModel: AccountViewModel,
    private val context: Context,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            viewModel.unregisterSmsBroadcastReceiver(context)
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.registerSmsBroadcastReceiver(context)
        }
    }
}

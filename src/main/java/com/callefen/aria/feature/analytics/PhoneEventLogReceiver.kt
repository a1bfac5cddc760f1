package com.callefen.aria.feature.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * Registered by AriaApp for ACTION_SHUTDOWN: logs the phone event under the lifecycle tag, so the
 * logs show that the process ended with the device.
 */
class PhoneEventLogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(LifecycleLogger.lifecycleTag).i("Phone event: ${intent.action}")
    }
}

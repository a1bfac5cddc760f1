/*
 * Keeps a foreground sync service running while the repository reports any device infos, and stops
 * it when the list becomes empty. A coroutine on the IO dispatcher collects the repository's info
 * stream. Each emission first loads the license when the list is non-empty, then goes through
 * start. Calling the public entry again cancels the previous collector before launching a new one.
 */
package com.callefen.ixrovik.config

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.settings.data.IxrovikInfoRepository
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.sync.service.IxrovikSyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class IxrovikServiceLauncher {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Shared by the collector and the device fetch, so both run on the IO dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher)

    /**
     * Read through the holder on every access rather than stored in a field.
     */
    private val ixrovikInfo: IxrovikInfoRepository
        get() = IxrovikInfoRepositoryHolder.instance

    /**
     * Handle to the current collector; it starts as an empty job so the first cancel has something
     * to act on.
     */
    private var job: Job = Job()

    fun monitorWithForegroundServiceIfAreAdheriums(context: Context) {
        Timber.d("monitorWithForegroundServiceIfAreAdheriums")
        monitorWithForegroundService(context)
        // Launched outside the job field, so a later restart of the collector does not cancel this
        // fetch.
        scope.launch { ixrovikInfo.safeGetIxrovikDevices() }
    }

    private fun monitorWithForegroundService(context: Context) {
        // Cancelling first keeps an older collector from starting or stopping the service
        // alongside the new one.
        job.cancel()
        job = scope.launch {
            ixrovikInfo.observeIxrovikInfos.collect { infos ->
                if (infos.isNotEmpty()) {
                    Timber.d("load license before starting service")
                    // Runs before start in the same emission, so the license is loaded before the
                    // service launches.
                    SdkHolderHolder.instance.loadLicense(context.applicationContext)
                }
                // An empty list reaches start too, which stops the service.
                start(context, infos)
            }
        }
    }

    /**
     * Decides by list size only: two infos start the service, zero infos stop it.
     */
    internal fun start(context: Context, ixrovikInfos: List<IxrovikInfo>) {
        if (ixrovikInfos.isEmpty()) {
            stopForegroundService(context)
        } else {
            Timber.d("Start monitor foreground service")
            startMonitorWithForegroundService(context)
        }
    }

    private fun startMonitorWithForegroundService(context: Context) {
        // ContextCompat uses the foreground-start call on platforms that need it, and the service
        // must then promote itself to the foreground promptly.
        ContextCompat.startForegroundService(context, Intent(context, IxrovikSyncService::class.java))
    }

    fun stopForegroundService(context: Context) {
        context.stopService(Intent(context, IxrovikSyncService::class.java))
    }
}

/*
 * Waits once for the inhaler sync to end in Error or Done, then starts a firmware update when Done
 * says one is needed or a dev flag forces it. start runs this wait through waitForSyncOnce, which
 * keeps the running job in syncJob so a second wait is not started. startFirmwareUpdate launches a
 * watcher that waits up to 10 s for a non-empty device list, then starts the scan. If devices
 * appear, the watcher launches the update; otherwise it stops the scan and disconnects.
 */
package com.callefen.aos.sync.feature.sync

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aos.sync.util.AosDevFeatureFlags
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

@Singleton
class StartFirmwareUpdateUseCase @Inject constructor(
    @AosCoroutineModule.IoDispatcher dispatcher: CoroutineDispatcher,
    private val syncInteractor: InhalerAllSyncInteractor,
    private val config: AosConfigHolder,
    private val inhalerInteractor: InhalerInteractor,
) {
    private val scope = CoroutineScope(dispatcher)
    private var syncJob: Job? = null

    /**
     * Initialize the use case.
     */
    fun start() {
        Timber.d("init StartFirmwareUpdateUseCase")
        waitForSyncOnce()
    }

    fun startFirmwareUpdate() {
        Timber.d("navigate to firmware update")
        scope.launch {
            // Waits at most 10 s for a scan that has found a device. It yields null on timeout or
            // if the flow completes first, which leads to stop and disconnect.
            withTimeoutOrNull(10_000L) {
                inhalerInteractor.observeDevices.firstOrNull { it.devices.isNotEmpty() }
            }?.also {
                Timber.d("found at least one device to update")
                config().launchFirmwareUpdate()
            } ?: run {
                Timber.d("no devices")
                inhalerInteractor.stopAndDisconnect()
            }
        }
        // The scan starts on the caller's thread, while the watcher above runs on the IO scope
        // with its timeout already counting.
        inhalerInteractor.startDeviceScan(true)
    }

    private fun waitForSyncOnce() {
        // A null or finished job counts as inactive, so a start call after an earlier wait has
        // ended begins a new wait.
        if (syncJob?.isActive != true) {
            syncJob = scope.launch {
                startFirmwareUpdateWhenNotSyncing()
                // Clears the reference once the wait ends, so a later waitForSyncOnce call can
                // start again.
                syncJob?.cancel()
                syncJob = null
            }
        } else {
            Timber.d("already started")
        }
    }

    private suspend fun startFirmwareUpdateWhenNotSyncing() {
        Timber.d("wait for sync to be complete")
        // Suspends until the first Error or Done status and skips all statuses before it.
        val result = syncInteractor.observeInhalersSyncStatus.first {
            it is InhalersSyncStatus.Error || it is InhalersSyncStatus.Done
        }
        Timber.d("sync complete result $result")
        // An Error result never starts an update, even when forceFirmwareUpdate is set.
        if (result is InhalersSyncStatus.Done && (result.updateNeeded || AosDevFeatureFlags.forceFirmwareUpdate)) {
            startFirmwareUpdate()
        } else {
            Timber.d("Sync did not succeed")
        }
    }
}

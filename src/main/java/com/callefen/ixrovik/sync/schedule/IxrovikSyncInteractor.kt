/*
 * Ties the ixrovik sync schedule to the current list of ixrovik infos. startSync launches a
 * background coroutine that collects the info flow. For each emitted list it either unschedules
 * sync (empty list) or loads the license and force-schedules sync. stopSync cancels that coroutine
 * and unschedules. All scheduling goes through the injected IxrovikSyncDataSource, so the only
 * state kept here is the collecting job.
 */
package com.callefen.ixrovik.sync.schedule

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.settings.data.IxrovikInfoDataSource
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.sync.ContextHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Start ixrovik sync
 * [dispatcher] - coroutine dispatcher
 */
class IxrovikSyncInteractor @VisibleForTesting constructor(dispatcher: CoroutineDispatcher = Dispatchers.IO,
                                                            @ApplicationContext private val context: Context = ContextHolder.context,
                                                            private val ixrovikInfoDataSource: IxrovikInfoDataSource =
                                                                    IxrovikInfoRepositoryHolder.instance,
                                                            private val ixrovikSyncDataSource: IxrovikSyncDataSource =
                                                                    IxrovikSyncRepositoryHolder.instance) {
    /**
     * Runs on the given dispatcher, IO by default; the scope as a whole is never cancelled, only
     * syncJob is.
     */
    private val backgroundScope = CoroutineScope(dispatcher)
    /**
     * Starts as a plain empty Job so stopSync can cancel it even when startSync was never called.
     */
    private var syncJob: Job = Job()

    /**
     * Start collecting ixrovik info updates and schedule sync
     */
    fun startSync() {
        syncJob = backgroundScope.launch {
            try {
                // Suspends for as long as the flow emits, and each list is handled in order on the
                // background scope.
                ixrovikInfoDataSource.observeIxrovikInfosFlow.collect {
                    handleIxrovikInfo(it)
                }
            } catch (e: Exception) {
                // Cancelling syncJob also ends up here, because the CancellationException thrown
                // into collect is an Exception and is logged at debug level.
                Timber.d(e, "error")
            }
        }
    }

    /**
     * Stop collecting ixrovik info updates and stop sync
     */
    fun stopSync() {
        syncJob.cancel()
        ixrovikSyncDataSource.unscheduleSync()
    }

    /**
     * Start/stop ixrovik sync when have/not needs ixrovik devices
     */
    @VisibleForTesting
    internal fun handleIxrovikInfo(ixrovikInfos: List<IxrovikInfo>) {
        Timber.tag("@@ASync").d("Schedule sync for ${ixrovikInfos.size} ixrovik devices")
        // Example: an empty list unschedules; a list of two infos loads the license first and then
        // asks for a forced schedule.
        if (ixrovikInfos.isEmpty()) {
            ixrovikSyncDataSource.unscheduleSync()
        } else {
            Timber.d("IxrovikSyncInteractor load license first")
            SdkHolderHolder.instance.loadLicense(context.applicationContext)
            ixrovikSyncDataSource.scheduleSync(true)
        }
    }
}

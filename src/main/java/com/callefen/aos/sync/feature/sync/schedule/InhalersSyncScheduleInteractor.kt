/*
 * Keeps the background inhaler sync scheduled while inhalers exist and cancels it when the list
 * empties. It does this by collecting the config's inhaler info stream on an IO-dispatcher scope
 * started at construction. Collection starts only after config.waitFor() yields a config with
 * backgroundSync set, and stream exceptions go to the config's error reporter. ensureJobScheduled
 * and forceStartSync read the stream's current value directly, so they work even when that
 * collection never started. With no inhalers they skip scheduling, and forceStartSync returns
 * false.
 */
package com.callefen.aos.sync.feature.sync.schedule

import androidx.annotation.VisibleForTesting
import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class InhalersSyncScheduleInteractor @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val config: AosConfigHolder,
    private val inhalerSyncDataSource: InhalerSyncDataSource,
) {
    private val backgroundScope = CoroutineScope(dispatcher)
    /**
     * Both getters call config() on every access instead of caching, so they reflect whatever
     * config() returns at that moment.
     */
    private val errorReporter: AosErrorReporter
        get() = config().errorReporter
    private val inhalerInfoDataSource: InhalerInfoDataSource
        get() = config().info

    init {
        backgroundScope.launch {
            val teleconfig = config.waitFor()
            // Returning here leaves the stream uncollected, so later inhaler changes neither
            // schedule nor cancel the sync.
            if (!teleconfig.backgroundSync) return@launch
            try {
                inhalerInfoDataSource.observeInhalerInfos.collect(::handleInhalerInfos)
            }catch(e: Exception) {
                errorReporter.logException(e)
            }
        }
    }

    fun ensureJobScheduled() {
        if (inhalerInfoDataSource.observeInhalerInfos.value.isNotEmpty()) {
            Timber.d("Schedule the sync")
            inhalerSyncDataSource.scheduleSync(false,false)
        }
    }

    fun forceStartSync(manual: Boolean = false): Boolean {
        if (inhalerInfoDataSource.observeInhalerInfos.value.isEmpty()) return false
        inhalerSyncDataSource.scheduleSync(true, manual)
        return true
    }

    /**
     * Schedules the background sync while there are inhalers and cancels it otherwise.
     */
    @VisibleForTesting
    internal fun handleInhalerInfos(inhalerInfos: List<InhalerInfo>) {
        Timber.d("Schedule sync for ${inhalerInfos.size} inhalers")
        if (inhalerInfos.isEmpty()) {
            inhalerSyncDataSource.unscheduleSync()
        } else {
            inhalerSyncDataSource.scheduleSync(false)
        }
    }

}

/*
 * Uses its own IO-dispatcher scope, started at construction, to wait for the broadcast launcher
 * and then react to sync statuses.
 */
package com.callefen.aoslib.initializer

import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Once AOS setup completes, reports an inhaler sync user action whenever a sync finishes with at least one inhaler synced
 */
@Singleton
class UserActionReporter @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val userActionDataSource: UserActionDataSource,
    private val aosSetupComplete: AosSetupCompleteBroadcast,
) {
    /**
     * This class never cancels the scope, so the collection runs as long as the singleton does.
     */
    private val aosScope = CoroutineScope(dispatcher)
    init {
        // Launching keeps construction from blocking while the launcher is not yet available.
        aosScope.launch {
            val launcher = aosSetupComplete.getAosLauncher()
            Timber.d("initialize UserActionReporter")
            // The collection suspends for as long as the flow emits; a Done status with numSynced
            // 3 reports one action, while 0 reports none.
            launcher.syncAllStatus.collect { status ->
                if (status is InhalersSyncStatus.Done && status.numSynced > 0) {
                    Timber.d("Synced an inhaler")
                    userActionDataSource.action(UserAction.InhalerSync)
                }
            }
        }
    }
}

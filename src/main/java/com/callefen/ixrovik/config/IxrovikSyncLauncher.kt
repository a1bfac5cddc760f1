/*
 * Thin facade that sends in-app monitoring to the sync runner and sends periodic start and stop
 * requests to the sync interactor.
 */
package com.callefen.ixrovik.config

import com.callefen.ixrovik.sync.IxrovikSyncRunner
import com.callefen.ixrovik.sync.IxrovikSyncRunnerHolder
import com.callefen.ixrovik.sync.schedule.IxrovikSyncInteractor
import com.callefen.ixrovik.sync.schedule.IxrovikSyncInteractorHolder

class IxrovikSyncLauncher {

    /**
     * Both collaborators are fetched from their holders on each call.
     */
    private val sync: IxrovikSyncInteractor get() = IxrovikSyncInteractorHolder.instance
    private val runner: IxrovikSyncRunner get() = IxrovikSyncRunnerHolder.instance

    fun monitorInApp() {
        runner.ensureRunning()
    }

    fun stopAllSync() { sync.stopSync() }
    fun startPeriodicJob() {
        // initializing the periodic work-task
        sync.startSync()
    }
}

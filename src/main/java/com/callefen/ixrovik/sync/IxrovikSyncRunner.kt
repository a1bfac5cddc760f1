/*
 * Runs the shared sync loop in a coroutine on the IO dispatcher and tracks the current job.
 * ensureRunning always stops first, cancelling the job and the sync, then launches a fresh job.
 */
package com.callefen.ixrovik.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class IxrovikSyncRunner(
    private val sync: IxrovikSync = IxrovikSyncHolder.instance,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val scope = CoroutineScope(dispatcher)

    /**
     * Starts as a plain, uncancelled Job, so stop can cancel it before start has ever run.
     */
    private var job: Job = Job()

    fun ensureRunning() {
        Timber.tag(LogTag.Tag).d("ensureRunning active=${job.isActive} canceled=${job.isCancelled}")
        stop()
        Timber.tag(LogTag.Tag).d("start")
        start()
    }

    private fun start() {
        Timber.tag(LogTag.Tag).d("started")
        job = scope.launch {
            sync.syncAndWaitForMore()
        }
    }

    fun stop() {
        Timber.tag(LogTag.Tag).d("stopped")
        job.cancel()
        sync.stop()
    }
}

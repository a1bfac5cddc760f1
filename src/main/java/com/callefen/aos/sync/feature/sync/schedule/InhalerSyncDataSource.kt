/*
 * Contract for scheduling the periodic inhaler sync job, relaying its start and stop as events on
 * shared flows, and reporting whether a sync was started manually.
 */
package com.callefen.aos.sync.feature.sync.schedule

import com.callefen.aos.sync.feature.device.InhalerResult

import kotlinx.coroutines.flow.MutableSharedFlow

interface InhalerSyncDataSource {

  val observeSyncStart: MutableSharedFlow<InhalerResult>

  val observeSyncStop: MutableSharedFlow<InhalerResult>

  fun scheduleSync(forceStart: Boolean, manual: Boolean = false)

  fun unscheduleSync()

  fun startSync(jobService: InhalerSyncJobService)

  fun stopSync()

  fun syncFinished()

  val manuallyStarted: Boolean
}

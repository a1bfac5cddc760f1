/*
 * Singleton that registers one persisted periodic JobScheduler job under a fixed id and bridges
 * the job callbacks to coroutine flows. InhalerSyncJobService calls startSync and stopSync, which
 * remember or clear the running service and emit SyncStart or SyncStop on the IO dispatcher.
 * syncFinished then ends the job through that remembered service. currentJobService and
 * manuallyStarted are shared state that both stopSync and syncFinished reset.
 */
package com.callefen.aos.sync.feature.sync.schedule

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.feature.device.InhalerResult
import com.callefen.aos.sync.util.AosDevFeatureFlags

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@Singleton
class InhalerSyncRepository @Inject constructor(
  @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
  @ApplicationContext private val context: Context,
  private val jobScheduler: JobScheduler,
) : InhalerSyncDataSource {

  companion object {
    const val NAMESPACE = "com.callefen.aos"
    const val JOB_ID = 2585
    /**
     * 1000 × 60 × 60 = 3,600,000 ms, which is 60 minutes.
     */
    const val JOB_PERIOD_MS = 1000L * 60 * 60 // ms * s * minutes
    /**
     * 900,000 ms, which is 15 minutes and the shortest period JobScheduler allows for a periodic
     * job.
     */
    const val JOB_PERIOD_MS_SHORT = 1000L * 60 * 15 // ms * s * minutes
  }

  private val backgroundScope = CoroutineScope(dispatcher)

  private var currentJobService: InhalerSyncJobService? = null

  override fun scheduleSync(forceStart: Boolean, manual: Boolean) {
    val jobExists = getScheduled()
    manuallyStarted = manual

    Timber.d("scheduleSync: currentJobService = ${currentJobService}, forceStart = $forceStart")
    Timber.d(" jobExists = $jobExists")

    // Schedules when no job is pending, or when forced while no job is running. For example,
    // forceStart with a running job and a pending entry does nothing.
    if ((currentJobService == null && forceStart) || !jobExists) {
      val jobPeriod = if (AosDevFeatureFlags.shortBackgroundSyncInterval) JOB_PERIOD_MS_SHORT else JOB_PERIOD_MS

      val builder = JobInfo.Builder(JOB_ID, ComponentName(context, InhalerSyncJobService::class.java))
        .setPeriodic(jobPeriod).setPersisted(true)

      // Scheduling under the same id replaces any pending job, so this class keeps at most one
      // sync job registered.
      val result = jobScheduler.schedule(builder.build())
      Timber.d("scheduleSync: job scheduled $result every ${jobPeriod / 60000} minutes")
    }
  }

  override fun unscheduleSync() {
    Timber.d("scheduleSync: unscheduleSync")
    jobScheduler.cancel(JOB_ID)
  }

  override fun startSync(jobService: InhalerSyncJobService) {
    currentJobService = jobService

    // emit suspends, so it runs in a coroutine. These flows have no replay, so a start emitted
    // with no collector is lost.
    backgroundScope.launch {
      Timber.d("--> start sync from job")
      observeSyncStart.emit(InhalerResult.SyncStart)
    }
  }

  override fun stopSync() {
    currentJobService = null
    manuallyStarted = false

    backgroundScope.launch {
      observeSyncStop.emit(InhalerResult.SyncStop)
    }
  }

  override fun syncFinished() {
    Timber.d("scheduleSync: syncFinished")
    // Releases the system job before dropping the reference, and does nothing if no job is
    // running.
    currentJobService?.jobFinished()
    currentJobService = null
    manuallyStarted = false
  }

  override val observeSyncStart: MutableSharedFlow<InhalerResult> = MutableSharedFlow()

  override val observeSyncStop: MutableSharedFlow<InhalerResult> = MutableSharedFlow()

  private fun getScheduled(): Boolean {
    return jobScheduler.allPendingJobs.any { job -> job.id == JOB_ID }
  }

  override var manuallyStarted: Boolean = false
}

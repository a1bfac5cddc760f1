/*
 * Android job service that hands job start and stop to the injected sync data source, which later
 * calls jobFinished to release the job.
 */
package com.callefen.aos.sync.feature.sync.schedule

import android.app.job.JobParameters
import android.app.job.JobService

import androidx.work.Configuration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

/**
 * Sets the JobScheduler job id range used by Work Manager to 2000..3000.
 */
@AndroidEntryPoint
class InhalerSyncJobService : Hilt_InhalerSyncJobService() {

  init {
    Configuration.Builder().setJobSchedulerJobIdRange(2000, 3000).build()
  }

  private var currentJobParameters: JobParameters? = null

  @Inject
  lateinit var inhalerSyncDataSourceProxy: InhalerSyncDataSourceProxy

  override fun onStartJob(params: JobParameters?): Boolean {
    Timber.d("on start job")
    // Kept so jobFinished can report completion for this same job.
    currentJobParameters = params
    inhalerSyncDataSourceProxy.dataSource.startSync(this)
    // True tells the system the work continues asynchronously until jobFinished is called.
    return true
  }

  override fun onStopJob(params: JobParameters?): Boolean {
    Timber.d("onStopJob")
    inhalerSyncDataSourceProxy.dataSource.stopSync()
    // False asks the system not to reschedule this interrupted run.
    return false
  }

  fun jobFinished() {
    Timber.d("onJobFinished")
    jobFinished(currentJobParameters, false)
  }
}

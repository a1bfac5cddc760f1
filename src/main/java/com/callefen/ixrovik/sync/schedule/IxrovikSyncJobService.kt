/*
 * Android JobService started by the scheduler for the periodic ixrovik job; it keeps the job
 * parameters and passes start and stop to the shared sync data source, which holds a reference to
 * this service while sync runs.
 */
package com.callefen.ixrovik.sync.schedule

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.work.Configuration
import timber.log.Timber

/**
 * Ixrovik sync job service
 */

class IxrovikSyncJobService : JobService() {
    private var currentJobParameters: JobParameters? = null
    private val syncRunner: IxrovikSyncDataSource = IxrovikSyncRepositoryHolder.instance

    init {
        Configuration.Builder()
            .setJobSchedulerJobIdRange(1000, 2000)
            .build()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        currentJobParameters = params

        Timber.tag("@@ASync").d("IxrovikSyncJobService start")
        syncRunner.startSync(this)

        // True tells the system the work goes on after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Timber.tag("@@ASync").d("IxrovikSyncJobService stop")
        syncRunner.stopSync()

        // False asks the system not to reschedule this run.
        return false
    }

}

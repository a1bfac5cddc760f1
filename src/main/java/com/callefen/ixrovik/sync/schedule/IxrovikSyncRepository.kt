/*
 * Implements the sync data source over Android's JobScheduler, using one periodic, persisted job
 * with a fixed id that runs IxrovikSyncJobService. scheduleSync checks the pending jobs and only
 * schedules when needed. startSync, stopSync and syncFinished track the running job service and
 * drive the sync runner. currentJobService is the shared state that decides whether a forced
 * schedule may replace the pending job.
 */
package com.callefen.ixrovik.sync.schedule

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.callefen.ixrovik.sync.IxrovikSyncRunner
import com.callefen.ixrovik.sync.IxrovikSyncRunnerHolder
import com.callefen.ixrovik.sync.ContextHolder
import timber.log.Timber

/**
 * Schedule ixrovik sync
 */
class IxrovikSyncRepository @VisibleForTesting constructor(
        private val context: Context = ContextHolder.context,
        private val runner: IxrovikSyncRunner = IxrovikSyncRunnerHolder.instance) : IxrovikSyncDataSource {

    /**
     * Non-null only between startSync and stopSync or syncFinished; scheduleSync reads it so that
     * a forced schedule does not replace a job that is running.
     */
    private var currentJobService: IxrovikSyncJobService? = null

    private val jobScheduler: JobScheduler =
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).let {
                // Namespaced schedulers exist from API 34 on; older versions use the default
                // scheduler, where JOB_ID shares the app-wide id space.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.forNamespace(NAMESPACE)
                } else {
                    it
                }
            }

    companion object {
        const val JOB_ID = 1988
        const val NAMESPACE = "com.callefen.ixrovik"
        /**
         * 15 × 60 × 1000 = 900000 ms, fifteen minutes.
         */
        const val JOB_PERIOD_MS = 15 * 60 * 1000L

    }

    private fun getScheduled() : Boolean {
        val allRunningJobs = jobScheduler.allPendingJobs
        val ixrovikJobExists = allRunningJobs.any { it.id == JOB_ID }
        return ixrovikJobExists
    }

    override fun scheduleSync(forceStart: Boolean) {
        val ixrovikJobExists = getScheduled()

        Timber.tag("@@ASync").d("scheduleIxrovikSync: svc = ${currentJobService}, forceStart = ${forceStart}")
        Timber.d("IxrovikJobExists = $ixrovikJobExists")

        // Example: a pending job with a running service means nothing is done; a pending job, no
        // service and forceStart means it is rescheduled, replacing the job with the same id; with
        // no pending job it is always scheduled.
        if ((currentJobService == null && forceStart) || !ixrovikJobExists) {
            val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, IxrovikSyncJobService::class.java))
                    .setPeriodic(JOB_PERIOD_MS)
                    .setPersisted(true)

            // Schedule the job and notify the job scheduler.
            val success = jobScheduler.schedule(jobInfo.build())
            Timber.tag("@@ASync").d("scheduleIxrovikSync: job scheduled $success")
        }
    }

    override fun unscheduleSync() {
        Timber.tag("@@ASync").d("scheduleIxrovikSync: unscheduleSync")

        jobScheduler.cancel(JOB_ID)
        // Stops the runner too, so unscheduling affects the current run and not only future ones.
        runner.stop()
    }

    override fun startSync(jobService: IxrovikSyncJobService) {
        currentJobService = jobService

        Timber.tag("@@ASync").d("--> start sync from job")
        runner.ensureRunning()
    }

    override fun stopSync() {
        currentJobService = null

        Timber.tag("@@ASync").d("--> stop sync from job")
        runner.stop()
    }

    override fun syncFinished() {
        Timber.tag("@@ASync").d("scheduleIxrovikSync: syncFinished")
        currentJobService = null
    }

}

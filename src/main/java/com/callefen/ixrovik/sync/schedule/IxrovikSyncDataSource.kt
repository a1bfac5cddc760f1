package com.callefen.ixrovik.sync.schedule

/**
 * Ixrovik sync start/stop/schedule
 */
interface IxrovikSyncDataSource {

    /**
     * Schedule ixrovik sync. If schedule is not exists create it
     * [forceStart] do sync immediately, if true does't wait scheduler if possible.
     * because every 15 minutes sync may not start immediately.
     */
    fun scheduleSync(forceStart: Boolean)

    /**
     * Removes ixrovik sync
     */
    fun unscheduleSync()

    /**
     * Start sync from job service
     */
    fun startSync(jobService: IxrovikSyncJobService)

    /**
     * Job service finished, clears the current job service
     */
    fun syncFinished()

    /**
     * Stop sync
     */
    fun stopSync()
}

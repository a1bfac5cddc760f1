package com.callefen.ixrovik.sync.schedule

/**
 * Instance of ixrovik sync repo
 */
object IxrovikSyncRepositoryHolder {
    /**
     * Single shared repository, so the job service and the interactor see the same
     * currentJobService; it needs ContextHolder.context to be set before first access.
     */
    val instance = IxrovikSyncRepository()
}

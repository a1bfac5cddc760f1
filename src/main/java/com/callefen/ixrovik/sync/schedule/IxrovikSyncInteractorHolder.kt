package com.callefen.ixrovik.sync.schedule

/**
 * Instance of ixrovik sync interactor
 */
object IxrovikSyncInteractorHolder {
    /**
     * One shared interactor, built on first access from the default holders and context.
     */
    val instance = IxrovikSyncInteractor()
}

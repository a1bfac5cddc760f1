/*
 * Holds one process-wide runner built with the shared sync instance.
 */
package com.callefen.ixrovik.sync

internal object IxrovikSyncRunnerHolder {
    val instance = IxrovikSyncRunner()
}

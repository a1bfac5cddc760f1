/*
 * Describes the overall sync across all inhalers: idle, started, finished with synced and total
 * counts plus an update flag, or failed.
 */
package com.callefen.aos.sync.feature.sync.model

sealed class InhalersSyncStatus {

  object Init : InhalersSyncStatus()

  object Start : InhalersSyncStatus() {
    override fun toString(): String {
      return "Start"
    }
  }

  data class Done(val numSynced: Int, val numInhalers: Int, val updateNeeded: Boolean = false) : InhalersSyncStatus()

  data class Error(val throwable: Throwable) : InhalersSyncStatus()
}

/*
 * Describes one inhaler's sync progress as a closed set of states, each carrying the inhaler's MAC
 * address; some states add session counts or an error.
 */
package com.callefen.aos.sync.feature.sync.model

sealed class InhalerSyncStatus(val macAddress: String) {

  /**
   * Prints the concrete subclass name, a space, then the address, so subclasses only need to
   * append their extra fields.
   */
  override fun toString(): String {
    return this::class.java.simpleName + " ${macAddress}"
  }

  class Scanning(macAddress: String) : InhalerSyncStatus(macAddress)

  class Connecting(macAddress: String) : InhalerSyncStatus(macAddress)

  class Connected(macAddress: String) : InhalerSyncStatus(macAddress)

  class RetrievingSession(
    macAddress: String,
    val sessionIndex: Int,
    val sessionCount: Int,
  ) : InhalerSyncStatus(macAddress)

  class EmptySession(macAddress: String) : InhalerSyncStatus(macAddress)

  /**
   * Appends the count, so the text reads like "RetrievedSessions <address> sessions: 3".
   */
  class RetrievedSessions(macAddress: String, val sessionCount: Int) : InhalerSyncStatus(macAddress) {
    override fun toString(): String {
      return super.toString() + " sessions: ${sessionCount}"
    }
  }

  class RetrievedSessionsComplete(macAddress: String) : InhalerSyncStatus(macAddress)

  class Error(macAddress: String, val throwable: Throwable) : InhalerSyncStatus(macAddress) {
    override fun toString(): String {
      return super.toString() + " error: ${throwable.message}"
    }
  }

  class Finished(macAddress: String) : InhalerSyncStatus(macAddress)
}

/*
 * List rows for session history: either a header text or a card wrapping one session.
 */
package com.callefen.aria.data.spirometry.model

sealed class HistorySession {
  data class HistorySessionHeader(val header: String): HistorySession()
  data class HistorySessionCard(val history: SpirometrySession): HistorySession()
}

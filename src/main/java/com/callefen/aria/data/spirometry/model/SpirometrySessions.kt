/*
 * Pairs a list of sessions with a separately stored total count.
 */
package com.callefen.aria.data.spirometry.model

data class SpirometrySessions(
    val totalCount: Int = 0,
    val sessions: List<SpirometrySession> = ArrayList()
) : HistorySessions() {
}

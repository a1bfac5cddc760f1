/*
 * The same header-or-card row shape for history lists, as a separate sealed hierarchy.
 */
package com.callefen.aria.data.spirometry.model

sealed class HistorySessions {
    data class HistorySessionHeader(val header: String) : HistorySessions()
    data class HistorySessionCard(val history: SpirometrySession) : HistorySessions()
}

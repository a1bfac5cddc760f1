/*
 * Combines a drug title, two times kept as text, and InhalerDaySessions entries.
 */
package com.callefen.aria.feature.dashboard.model

data class InhalerMedicationData(
    val drugTitle: String,
    val lastSessionTime: String,
    val lastSyncTime: String,
    val sessions: List<InhalerDaySessions>,
)

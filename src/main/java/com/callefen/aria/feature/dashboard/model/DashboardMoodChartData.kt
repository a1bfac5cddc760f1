/*
 * Keeps mood sessions in a Compose snapshot list, so composables reading it recompose when entries
 * change; each instance built without an argument starts with its own empty list.
 */
package com.callefen.aria.feature.dashboard.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class DashboardMoodChartData(
    val sessions: SnapshotStateList<DashboardMoodSession> = mutableStateListOf()
)

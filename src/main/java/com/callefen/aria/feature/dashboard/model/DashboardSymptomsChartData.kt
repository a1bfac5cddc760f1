/*
 * Wraps a read-only list of symptom sessions as one chart's data.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardSymptomsChartData(
    val sessions: List<DashboardSymptomsSession>
)

/*
 * Wraps a list of DashboardCfSymptomsSession entries into a single chart data value.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardCfSymptomsChartData(
    val sessions: List<DashboardCfSymptomsSession>,
)

/*
 * Wraps a list of DashboardTemperatureSession entries as one immutable value.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardTemperatureChartData(
    val sessions: List<DashboardTemperatureSession>
)

/*
 * Wraps a list of DashboardWeightSession entries as one immutable value.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardWeightChartData(
    val sessions: List<DashboardWeightSession>
)

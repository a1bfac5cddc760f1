/*
 * Wraps a read-only list of step sessions as one chart's data.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardStepsChartData(val sessions: List<DashboardStepsSession>)

/*
 * Bundles a list of spirometry sessions with one AggregationData value.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardSpirometryChartData(
    val sessions: List<DashboardSpirometrySession>,
    val aggregationData: AggregationData
)

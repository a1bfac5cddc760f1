/*
 * Builds the spirometry chart data from two injected mappers. The session mapper converts each
 * measurement entry, the aggregation mapper converts the aggregate block, and the two results are
 * combined into one chart object. The class keeps no state beyond those two collaborators.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashboardSpirometryEntity
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import javax.inject.Inject

class DashboardSpirometryMapper @Inject constructor(
    private val dashboardSessionMapper: DashboardSpirometrySessionMapper,
    private val dashboardAggregationDataMapper: DashboardAggregationDataMapper
) : Mapper<DashboardSpirometryChartData, DashboardSpirometryEntity>() {

    override fun map(from: DashboardSpirometryEntity): DashboardSpirometryChartData {
        // The measurement collection is copied into a new mutable list and handed to the list form
        // of map, which maps each entry through DashboardSpirometrySessionMapper.
        val dashboardSpirometryMeasurement = dashboardSessionMapper.map(from.measurementData.toMutableList())
        val dashboardAggregationData = dashboardAggregationDataMapper.map(from.aggregation)
        return DashboardSpirometryChartData(dashboardSpirometryMeasurement,dashboardAggregationData)
    }

    override fun reverse(to: DashboardSpirometryChartData): DashboardSpirometryEntity {
        TODO("Not yet implemented")
    }

}

/*
 * Wraps breathlessness data for the chart: the entity's measurement list is copied, passed to
 * DashboardBreathlessSessionMapper, and the mapped sessions become the chart data.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardBreathlessnessEntity
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import javax.inject.Inject

class DashboardBreathlessMapper @Inject constructor(
    private val dashboardBreathlessSessionMapper: DashboardBreathlessSessionMapper,
) : Mapper<DashboardBreathlessChartData, DashBoardBreathlessnessEntity>() {

    override fun map(from: DashBoardBreathlessnessEntity): DashboardBreathlessChartData {
        // toMutableList hands the session mapper a fresh list, never the entity's own collection.
        return DashboardBreathlessChartData(
            sessions = dashboardBreathlessSessionMapper.map(from.measurementData.toMutableList()),
        )
    }

    override fun reverse(to: DashboardBreathlessChartData): DashBoardBreathlessnessEntity {
        TODO("Not yet implemented")
    }
}

/*
 * Builds the steps chart data from the injected steps session mapper. The entity's measurement
 * entries are mapped one by one, and the resulting list is the chart data's single constructor
 * argument.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardStepsEntity
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import javax.inject.Inject

class DashboardStepsMapper @Inject constructor(
    private val dashboardStepsSessionMapper: DashboardStepsSessionMapper
)  : Mapper<DashboardStepsChartData, DashBoardStepsEntity>() {

    override fun map(from: DashBoardStepsEntity): DashboardStepsChartData {
        return DashboardStepsChartData(
            dashboardStepsSessionMapper.map(from.measurementData)
        )
    }

    override fun reverse(to: DashboardStepsChartData): DashBoardStepsEntity {
        TODO("Not yet implemented")
    }

}

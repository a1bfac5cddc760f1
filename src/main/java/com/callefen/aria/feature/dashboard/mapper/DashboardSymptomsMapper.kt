/*
 * Builds the symptoms chart data by handing the entity's measurement entries to the injected
 * symptoms session mapper and wrapping the mapped list. No values are changed at this level.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardSymptomsEntity
import com.callefen.aria.feature.dashboard.model.DashboardSymptomsChartData
import javax.inject.Inject

class DashboardSymptomsMapper @Inject constructor(
    private val dashboardSymptomsSessionMapper: DashboardSymptomsSessionMapper
) : Mapper<DashboardSymptomsChartData, DashBoardSymptomsEntity>() {
    override fun map(from: DashBoardSymptomsEntity): DashboardSymptomsChartData {
        return DashboardSymptomsChartData(dashboardSymptomsSessionMapper.map(from.measurementData))
    }

    override fun reverse(to: DashboardSymptomsChartData): DashBoardSymptomsEntity {
        TODO("Not yet implemented")
    }

}

/*
 * Builds the CF symptoms chart data by passing the entity's measurement list to
 * DashboardCfSymptomsSessionMapper and using the result as the chart sessions.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardCFSymptomsEntity
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import javax.inject.Inject

class DashboardCfSymptomsMapper @Inject constructor(
    private val dashboardCfSymptomsSessionMapper: DashboardCfSymptomsSessionMapper,
) : Mapper<DashboardCfSymptomsChartData, DashBoardCFSymptomsEntity>() {

    override fun map(from: DashBoardCFSymptomsEntity): DashboardCfSymptomsChartData {
        // Unlike the breathlessness, air quality and inhaler mappers, the list is passed as it is
        // rather than copied with toMutableList.
        return DashboardCfSymptomsChartData(
            sessions = dashboardCfSymptomsSessionMapper.map(from.measurementData),
        )
    }

    override fun reverse(to: DashboardCfSymptomsChartData): DashBoardCFSymptomsEntity {
        TODO("Not yet implemented")
    }
}

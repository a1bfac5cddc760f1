/*
 * Builds the temperature chart data by passing the entity's temperatureData list to the injected
 * session mapper and storing the mapped list as sessions. Each entry becomes one session holding a
 * minimum and a maximum temperature.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardTemperatureEntity
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureChartData
import javax.inject.Inject

class DashboardTemperatureMapper @Inject constructor(
    private val dashboardTemperatureSessionMapper: DashboardTemperatureSessionMapper
) : Mapper<DashboardTemperatureChartData, DashBoardTemperatureEntity>() {
    override fun map(from: DashBoardTemperatureEntity): DashboardTemperatureChartData {
        return DashboardTemperatureChartData(sessions = dashboardTemperatureSessionMapper.map(from.temperatureData))
    }

    override fun reverse(to: DashboardTemperatureChartData): DashBoardTemperatureEntity {
        TODO("Not yet implemented")
    }

}

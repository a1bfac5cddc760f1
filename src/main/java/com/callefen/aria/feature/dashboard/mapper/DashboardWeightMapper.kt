/*
 * Builds the weight chart data by passing the entity's weightData entries to the injected weight
 * session mapper and wrapping the resulting list as the chart data's single argument.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardWeightEntity
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import javax.inject.Inject

class DashboardWeightMapper @Inject constructor(
    private val dashboardWeightSessionMapper: DashboardWeightSessionMapper
)  : Mapper<DashboardWeightChartData, DashBoardWeightEntity>(){
    override fun map(from: DashBoardWeightEntity): DashboardWeightChartData {
        return DashboardWeightChartData(
           dashboardWeightSessionMapper.map(from.weightData)
        )
    }

    override fun reverse(to: DashboardWeightChartData): DashBoardWeightEntity {
        TODO("Not yet implemented")
    }

}

/*
 * Produces inhaler chart data by copying the entity's results list and mapping it through
 * DashboardInhaleMedicationMapper into the chart's medications.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardInhaleEntity
import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import javax.inject.Inject

class DashboardInhaleMapper @Inject constructor(
    private val dashboardInhaleMedicationMapper: DashboardInhaleMedicationMapper,
) : Mapper<DashboardInhalerChartData, DashBoardInhaleEntity>() {

    override fun map(from: DashBoardInhaleEntity): DashboardInhalerChartData {
        // Per-day detail inside each result is converted further down, by
        // DashboardInhaleSessionMapper inside the medication mapper.
        return DashboardInhalerChartData(
            medications = dashboardInhaleMedicationMapper.map(from.results.toMutableList()),
        )
    }

    override fun reverse(to: DashboardInhalerChartData): DashBoardInhaleEntity {
        TODO("Not yet implemented")
    }
}

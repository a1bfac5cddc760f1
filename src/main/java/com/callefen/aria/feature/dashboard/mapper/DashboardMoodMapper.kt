/*
 * Builds mood chart data by mapping the entity's moodData through DashboardMoodSessionMapper and
 * storing the result in a Compose snapshot state list.
 */
package com.callefen.aria.feature.dashboard.mapper

import androidx.compose.runtime.toMutableStateList
import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardMoodEntity
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import javax.inject.Inject

class DashboardMoodMapper @Inject constructor(
    private val dashboardMoodSessionMapper: DashboardMoodSessionMapper,
) : Mapper<DashboardMoodChartData, DashBoardMoodEntity>() {

    override fun map(from: DashBoardMoodEntity): DashboardMoodChartData {
        // toMutableStateList copies the mapped sessions into a SnapshotStateList, so Compose code
        // reading it recomposes when the list is later changed.
        return DashboardMoodChartData(
            sessions = dashboardMoodSessionMapper.map(from.moodData).toMutableStateList(),
        )
    }

    override fun reverse(to: DashboardMoodChartData): DashBoardMoodEntity {
        TODO("Not yet implemented")
    }
}

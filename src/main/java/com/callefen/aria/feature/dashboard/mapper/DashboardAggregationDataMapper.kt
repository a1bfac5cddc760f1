/*
 * Builds the dashboard's aggregation summary from its entity by copying the last session time and
 * converting each of the best, latest and predicted value groups through the injected
 * DashboardAggregationValueMapper.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.AggregationDataEntity
import com.callefen.aria.feature.dashboard.model.AggregationData
import javax.inject.Inject

class DashboardAggregationDataMapper @Inject constructor(
    private val dashboardAggregationValueMapper: DashboardAggregationValueMapper,
) : Mapper<AggregationData, AggregationDataEntity>() {

    override fun map(from: AggregationDataEntity): AggregationData {
        // One value mapper instance handles all three groups, so any change to its field mapping
        // affects best, latest and predicted values alike, while lastSessionDateTime passes
        // through unchanged.
        return AggregationData(
            lastSessionDateTime = from.lastSessionDateTime,
            bestValues = dashboardAggregationValueMapper.map(from.bestValues),
            latestValues = dashboardAggregationValueMapper.map(from.latestValues),
            predictedValues = dashboardAggregationValueMapper.map(from.predictedValues),
        )
    }

    override fun reverse(to: AggregationData): AggregationDataEntity {
        TODO("Not yet implemented")
    }
}

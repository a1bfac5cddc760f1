/*
 * Turns an air quality entity into chart data by handing its measurement list to
 * AirQualityMeasurementMapper and using the result as the chart's sessions.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.AirQualityEntity
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import javax.inject.Inject

class AirQualityMapper @Inject constructor(
    private val airQualityMeasurementMapper: AirQualityMeasurementMapper,
) : Mapper<AirQualityChartData, AirQualityEntity>() {

    override fun map(from: AirQualityEntity): AirQualityChartData {
        // toMutableList makes a fresh copy, so the measurement mapper never receives the entity's
        // own collection.
        return AirQualityChartData(
            sessions = airQualityMeasurementMapper.map(
                from.measurementData.toMutableList(),
            ),
        )
    }

    override fun reverse(to: AirQualityChartData): AirQualityEntity {
        TODO("Not yet implemented")
    }
}

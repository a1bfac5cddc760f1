/*
 * Converts one air quality measurement entity into a chart point: the AQI becomes the value, and
 * the UTC creation time serves both as the raw date and, through fromIsoDashboardToDay, as the
 * x-axis value.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.AirQualityMeasurementEntity
import com.callefen.aria.feature.dashboard.model.AirQualityMeasurement
import com.callefen.common.util.fromIsoDashboardToDay
import javax.inject.Inject

class AirQualityMeasurementMapper @Inject constructor(
) : Mapper<AirQualityMeasurement, AirQualityMeasurementEntity>() {

    override fun map(from: AirQualityMeasurementEntity): AirQualityMeasurement {
        // Unlike the session mappers, this one keeps createdAtUTC unparsed as the date and derives
        // the x value from that same UTC string rather than from a time-zone field.
        return AirQualityMeasurement(
            value = from.aqi,
            date = from.createdAtUTC,
            dateXValue = from.createdAtUTC.fromIsoDashboardToDay(),
        )
    }

    override fun reverse(to: AirQualityMeasurement): AirQualityMeasurementEntity {
        TODO("Not yet implemented")
    }
}

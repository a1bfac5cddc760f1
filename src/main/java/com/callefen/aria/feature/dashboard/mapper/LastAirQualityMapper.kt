/*
 * Flattens the latest air-quality entity, with its nested measurement and station data, into a
 * flat model of value, status, city and time.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.LastAirQualityEntity
import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import javax.inject.Inject

class LastAirQualityMapper @Inject constructor(): Mapper<AirQualityLastData, LastAirQualityEntity>() {
    override fun map(from: LastAirQualityEntity): AirQualityLastData {
        // Each field has a default for missing nesting. A null measurementData gives aqi 0 and an
        // empty status and time, and a null station or address gives an empty city.
        return AirQualityLastData(
            currentValue = from.measurementData?.aqi ?: 0,
            status = from.measurementData?.aqiDescriptionTranslated ?: "",
            city = from.station?.address?.city ?: "",
            time = from.measurementData?.createdAt ?: ""
        )
    }

    override fun reverse(to: AirQualityLastData): LastAirQualityEntity {
        TODO("Not yet implemented")
    }
}

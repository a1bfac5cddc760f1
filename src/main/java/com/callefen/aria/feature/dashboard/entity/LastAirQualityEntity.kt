/*
 * Pairs the latest air quality measurement with its station, each nullable when absent.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class LastAirQualityEntity(
    @SerializedName("measurement_data") val measurementData: MeasurmentDataEntity? = null,
    @SerializedName("station") val station: StationEntity? = null
)

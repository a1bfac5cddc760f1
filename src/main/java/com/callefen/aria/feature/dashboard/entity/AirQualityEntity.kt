/*
 * Gson maps the JSON "measurement_data" array into a list of air-quality readings.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AirQualityEntity(
    @SerializedName("measurement_data")
    val measurementData: List<AirQualityMeasurementEntity> = ArrayList()
)

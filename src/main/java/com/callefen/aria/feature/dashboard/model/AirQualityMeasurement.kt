/*
 * Pairs a date string and an integer value with a Float dateXValue for the same entry.
 */
package com.callefen.aria.feature.dashboard.model

data class AirQualityMeasurement(
    val date: String,
    val value: Int,
    val dateXValue: Float
)

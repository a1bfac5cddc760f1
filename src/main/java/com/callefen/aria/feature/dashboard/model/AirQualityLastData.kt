/*
 * Bundles one integer air-quality reading with its status, time and city, all given as strings.
 */
package com.callefen.aria.feature.dashboard.model

data class AirQualityLastData(
    val currentValue: Int,
    val status: String,
    val time: String,
    val city: String
)

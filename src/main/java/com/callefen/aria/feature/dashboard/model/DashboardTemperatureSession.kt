/*
 * Holds one date's minTemp and maxTemp, plus dateXValue as a float.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardTemperatureSession(
    val date: Date,
    val minTemp: Float,
    val maxTemp: Float,
    val dateXValue: Float,
)

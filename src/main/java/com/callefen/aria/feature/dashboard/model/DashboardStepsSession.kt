/*
 * Pairs an integer step count with its Date and a float dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardStepsSession(
    val date: Date,
    val stepsCount: Int,
    val dateXValue: Float
)

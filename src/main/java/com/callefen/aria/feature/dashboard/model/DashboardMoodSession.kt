/*
 * Pairs an integer mood with its Date and a float dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardMoodSession(
    val date: Date,
    val mood: Int,
    val dateXValue: Float
)

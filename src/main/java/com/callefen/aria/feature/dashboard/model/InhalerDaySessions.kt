/*
 * Holds one date's total take count together with a float dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class InhalerDaySessions(
    val date: Date,
    val totalTakesCount: Int,
    val dateXValue: Float,
)

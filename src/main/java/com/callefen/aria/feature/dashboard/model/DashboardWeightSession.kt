/*
 * Stores one dated weight in kilograms and pounds, each set independently.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardWeightSession(
    val date: Date,
    val weightInKg: Float,
    val weightInLb: Float,
    val dateXValue: Float,
)

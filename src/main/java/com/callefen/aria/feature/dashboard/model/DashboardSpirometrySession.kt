/*
 * Carries one session's FVC, FEV1 and PEF as floats, a float grading, color strings for FEV1 and
 * FVC, and a float dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardSpirometrySession(
    val date: Date,
    val fvc: Float,
    val fev1: Float,
    val pef: Float,
    val sessionGrading: Float,
    val fev1Color: String,
    val fvcColor: String,
    val dateXValue: Float
)

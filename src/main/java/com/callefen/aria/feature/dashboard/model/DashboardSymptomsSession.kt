/*
 * Holds four integer values recorded together under one Date.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardSymptomsSession(
    val date: Date,
    val cough: Int,
    val wheezing: Int,
    val chest: Int,
    val breath: Int
)

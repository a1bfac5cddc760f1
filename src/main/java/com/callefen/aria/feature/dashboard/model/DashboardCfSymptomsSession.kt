/*
 * Records five integer cfq values for one java.util.Date, along with a Float dateXValue for that
 * same session.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class DashboardCfSymptomsSession(
    val date: Date,
    val cfqCoughMucus: Int,
    val cfqMucusMostly: Int,
    val cfqCongestedChest: Int,
    val cfqTroubleBreathing: Int,
    val cfqCoughDuringDay: Int,
    val dateXValue: Float
)

/*
 * Holds one session's date as text, with integer predicted and best values for FVC and FEV.
 */
package com.callefen.aria.feature.dashboard.model

data class DashboardLastSession(
    val date: String,
    val fvcPredicted: Int,
    val fvcBest: Int,
    val fevPredicted: Int,
    val fevBest: Int
)

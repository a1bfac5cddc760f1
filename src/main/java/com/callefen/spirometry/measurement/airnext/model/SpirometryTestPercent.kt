/*
 * Groups four optional integer percentages for one spirometry test result.
 */
package com.callefen.spirometry.measurement.airnext.model

data class SpirometryTestPercent(
    val fvc: Int?,
    val fev1: Int?,
    val fev1OverFvc: Int?,
    val pef: Int?
)

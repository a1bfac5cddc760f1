/*
 * Holds four Double readings, fvc, fev1, pef and fev1fvc, for one aggregation.
 */
package com.callefen.aria.feature.dashboard.model

data class AggregationValue(
    val fvc: Double,
    val fev1: Double,
    val pef: Double,
    val fev1fvc: Double
)

/*
 * Groups the last session's date-time string with three AggregationValue sets: best, latest and
 * predicted.
 */
package com.callefen.aria.feature.dashboard.model

data class AggregationData(
    val lastSessionDateTime: String,
    val bestValues: AggregationValue,
    val latestValues: AggregationValue,
    val predictedValues: AggregationValue
)

package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Aggregation data entity that holds the latest session time and
 * the best, latest and predicted aggregation values
 */
data class AggregationDataEntity(
    @SerializedName("latest_session_created_date_time")
    val lastSessionDateTime: String,

    @SerializedName("best_values")
    val bestValues: AggregationValueEntity,

    @SerializedName("latest_values")
    val latestValues: AggregationValueEntity,

    @SerializedName("predicted_values")
    val predictedValues: AggregationValueEntity
)

/*
 * Wraps the list of session entries under the data key, with an aggregation object alongside.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashboardSpirometryEntity(@SerializedName("data") val measurementData: List<DashboardSessionEntity> = arrayListOf(), @SerializedName("aggregation") val aggregation: AggregationDataEntity)

package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Aggregation value entity that holds the values
 * FEV1, FVC, PEF and FEV1FVC
 */
data class AggregationValueEntity(

    @SerializedName("fvc")
    val fvc: Double,

    @SerializedName("fev1")
    val fev1: Double,

    @SerializedName("pef")
    val pef: Double,

    @SerializedName("fev1fvc")
    val fev1fvc: Double,

    )

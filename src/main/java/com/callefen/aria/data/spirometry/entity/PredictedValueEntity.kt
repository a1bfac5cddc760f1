package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * The lower limits of normal and the predicted values of a session; missing blocks read as zeros.
 */
data class PredictedValueEntity(

    @SerializedName("lln")
    val lln: ScoreEntity = ScoreEntity(),

    @SerializedName("predicted")
    val predictedValues: ScoreEntity = ScoreEntity()
)

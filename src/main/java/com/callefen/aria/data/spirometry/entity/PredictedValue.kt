/*
 * Pairs two required Score values, lln and predictedValues, in one immutable object.
 */
package com.callefen.aria.data.spirometry.entity

import com.callefen.aria.data.spirometry.model.Score

data class PredictedValue(
    val lln: Score,
    val predictedValues: Score,
)

/*
 * Holds two optional sets of measured values, read from the JSON keys "calculated" and "final".
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class BestMeasuredValues(
    @SerializedName("calculated") val calculated: MeasuredValues?=null,
    @SerializedName("final") val final: MeasuredValues?=null
)

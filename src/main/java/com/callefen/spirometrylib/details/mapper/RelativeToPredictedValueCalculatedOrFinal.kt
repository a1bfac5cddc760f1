/*
 * Pairs an optional calculated set of percent-predicted values with a required final set.
 */
package com.callefen.spirometrylib.details.mapper

data class RelativeToPredictedValueCalculatedOrFinal(
    val calculated: RelativeToPredictedValues? = null, val final: RelativeToPredictedValues
)

/*
 * Holds a weight reading with a typed WeightUnit; here date is required and non-null, unlike in
 * WeightEntity.
 */
package com.callefen.action.manual.model

data class WeightMeasurement(
    val date: String,
    val comments: String?,
    val weight: Float? = null,
    val weightInKg: Float? = null,
    val weightInLb: Float? = null,
    val unit: WeightUnit = WeightUnit.KILOGRAM
)

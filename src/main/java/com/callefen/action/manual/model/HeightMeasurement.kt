/*
 * Holds one height reading with its unit, source and comments; every numeric height value is
 * optional and defaults to null.
 */
package com.callefen.action.manual.model

data class HeightMeasurement(
    val date: String? = "",
    val unit: HeightUnit = HeightUnit.CENTIMETER,
    val source: String? = "PULSE",
    val comments: String? = "",
    val height: Float? = null,
    val heightInInch: Float? = null,
    val heightInCm: Float? = null,
    val heightInFeet: Float? = null
)

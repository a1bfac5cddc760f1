/*
 * Holds one blood pressure reading, with an optional irregular flag and comments.
 */
package com.callefen.action.manual.model

data class BloodPressureMeasurement(
    val date : String?,
    val systolic: Int,
    val diastolic: Int,
    val irregular: Boolean? = false,
    val comments: String? = ""
)

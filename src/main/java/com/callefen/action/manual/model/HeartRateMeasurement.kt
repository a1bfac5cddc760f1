/*
 * Holds one heart rate reading; unlike the entity, date and beats are required.
 */
package com.callefen.action.manual.model

data class HeartRateMeasurement(
    val date : String,
    val beatsPerMinute: Int,
    val comments: String? = ""
)

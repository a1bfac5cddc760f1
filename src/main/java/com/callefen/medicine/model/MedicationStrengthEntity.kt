/*
 * Holds a strength read by Gson, and both of its fields are nullable.
 */
package com.callefen.medicine.model

import com.google.gson.annotations.SerializedName

data class MedicationStrengthEntity(
    @SerializedName("value") val value: Float? = 0f,
    @SerializedName("unit") val unit: String? = ""
)

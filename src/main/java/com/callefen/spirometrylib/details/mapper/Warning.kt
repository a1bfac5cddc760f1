package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

/**
 * This data class is used for mapping a warning from JSON.
 */
data class Warning(
    @SerializedName("code") val code: String?,
    @SerializedName("was_detected") val wasDetected: Boolean?
)

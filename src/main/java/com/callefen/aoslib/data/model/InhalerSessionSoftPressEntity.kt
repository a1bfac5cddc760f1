/*
 * Gson maps the press and depress times of one soft press from snake_case JSON keys, defaulting to
 * null.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

data class InhalerSessionSoftPressEntity(
    @SerializedName("press_time")
    val pressTime: Float? = null,
    @SerializedName("depress_time")
    val depressTime: Float? = null
)

/*
 * Gson maps press and depress times and volumes for one hard press from snake_case JSON keys, and
 * any key that is missing stays null.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

data class InhalerSessionHardPressEntity(
    @SerializedName("press_time")
    val pressTime: Float? = null,
    @SerializedName("depress_time")
    val depressTime: Float? = null,
    @SerializedName("press_volume")
    val pressVolume: Float? = null,
    @SerializedName("depress_volume")
    val depressVolume: Float? = null
)

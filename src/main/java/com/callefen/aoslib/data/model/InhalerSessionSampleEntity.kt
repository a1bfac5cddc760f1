/*
 * Gson maps one sample's acceleration, button state and pressure, and each property defaults to
 * null when its key is absent.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

data class InhalerSessionSampleEntity(
    @SerializedName("acceleration")
    val acceleration: Float? = null,
    @SerializedName("button")
    val button: Boolean? = null,
    @SerializedName("pressure")
    val pressure: Float? = null
)

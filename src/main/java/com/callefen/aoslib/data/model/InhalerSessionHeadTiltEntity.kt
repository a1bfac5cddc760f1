/*
 * Gson maps the x, y and z head-tilt readings, and any missing key stays null.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

data class InhalerSessionHeadTiltEntity(
    @SerializedName("x")
    val x: Float? = null,
    @SerializedName("y")
    val y: Float? = null,
    @SerializedName("z")
    val z: Float? = null
)

/*
 * Gson result holding the session id read from the JSON key id.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometrySessionAtsEntityResult(
    @SerializedName("id")
    val sessionId: String? = null
)

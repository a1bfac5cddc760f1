/*
 * Gson record linking a metadata id to the session it belongs to.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometrySessionAtsMetadataEntity(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("session_id")
    val sessionId: String? = null
)

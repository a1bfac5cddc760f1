/*
 * Gson payload pairing a session entity with its summary, kept as a JSON string under
 * spiro_session_summary.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometrySessionAndAnalysisAtsEntity(
    @SerializedName("session")
    val session: SpirometrySessionAtsEntity? = null,
    @SerializedName("spiro_session_summary")
    val sessionSummaryJsonString: String? = null
)

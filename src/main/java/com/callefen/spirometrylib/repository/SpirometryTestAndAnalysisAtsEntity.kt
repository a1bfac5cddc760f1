/*
 * Gson shape that holds a test entity next to its session summary, which is carried as an already
 * serialized JSON string.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometryTestAndAnalysisAtsEntity(
    @SerializedName("test") val test: SpirometryTestAtsEntity? = null,
    @SerializedName("spiro_session_summary") val sessionSummaryJsonString: String? = null
)

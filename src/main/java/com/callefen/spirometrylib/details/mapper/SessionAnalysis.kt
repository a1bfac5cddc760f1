/*
 * Wraps the session summary found under the JSON key "spiro_session_summary".
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class SessionAnalysis(
    @SerializedName("spiro_session_summary") val summary: SpiroSessionSummary
)

/*
 * Gson model holding a session's final grading summary.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class SessionGradingSummary(
    @SerializedName("final") val final: GradingSummary,
)

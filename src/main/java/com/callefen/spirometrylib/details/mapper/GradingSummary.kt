/*
 * Carries session grading read from JSON by Gson: counts of acceptable efforts and grade strings
 * for FEV1 and FVC, each nullable.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class GradingSummary (
    @SerializedName("fev1_acceptable_count") val fev1AcceptableCount: Int?,
    @SerializedName("fvc_acceptable_count") val fvcAcceptableCount: Int?,
    @SerializedName("session_grading_fev1") val sessionGradingFev1: String?,
    @SerializedName("session_grading_fvc") val sessionGradingFvc: String?,
)

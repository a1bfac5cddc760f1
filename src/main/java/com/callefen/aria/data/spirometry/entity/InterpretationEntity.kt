/*
 * Gson-mapped counterpart of Interpretation that reads the same four fields from snake_case JSON
 * keys.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * nextSteps allows null elements here but not in Interpretation, so a List<String?> cannot be
 * passed directly where Interpretation expects List<String>.
 */
data class InterpretationEntity(
    @SerializedName("interpretation_type")
    val interpretationType: String? = null,
    @SerializedName("severity_obstruction")
    val severityObstruction: String? = null,
    @SerializedName("severity_restriction")
    val severityRestriction: String? = null,
    @SerializedName("next_steps")
    val nextSteps: List<String?>? = arrayListOf(),
)

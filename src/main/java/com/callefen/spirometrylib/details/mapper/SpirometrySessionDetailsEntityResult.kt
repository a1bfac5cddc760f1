/*
 * Top-level Gson model of a session details response, with id, optional analysis, notes and
 * performed-at test entries.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class SpirometrySessionDetailsEntityResult(
    @SerializedName("id") val id: String,
    @SerializedName("analysis") val analysis: SessionAnalysis?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("tests") val tests: List<TestPerformedAt>?,
)

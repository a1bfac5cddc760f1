/*
 * Gson request body for the bulk test upload, addTests. It has a test list under "tests" and an
 * optional summary JSON string under "spiro_session_summary".
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometryMultipleTestAndAnalysisAtsEntity(
    @SerializedName("tests")
    val tests: List<SpirometryTestAtsEntity> = emptyList(),

    @SerializedName("spiro_session_summary")
    val sessionSummaryJsonString: String? = null,
)

/*
 * Computed results of one session, read by Gson from snake_case keys, with test, session and
 * predicted values held in nested entity types.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson keeps the empty list and
 * empty value objects when those keys are absent.
 */
data class CalculatedSessionEntity(
    @SerializedName("session_type")
    val sessionType: String? = null,

    @SerializedName("session_grading")
    val sessionGrading: String? = null,

    @SerializedName("bmi")
    val bmi: Float? = null,

    @SerializedName("lung_age")
    val lungAe: Int? = null,

    @SerializedName("interpretation_display")
    val interpretationDisplay: String? = null,

    @SerializedName("session_grading_display")
    val sessionGradingDisplay: String? = null,

    @SerializedName("interpretation")
    val interpretation: InterpretationEntity? = null,

    @SerializedName("tests_values")
    val testValues: List<TestValueEntity> = mutableListOf(),

    @SerializedName("session_values")
    val sessionValues: TestValueEntity = TestValueEntity(),

    @SerializedName("predicted_values")
    val predictedValues: PredictedValueEntity = PredictedValueEntity()
)

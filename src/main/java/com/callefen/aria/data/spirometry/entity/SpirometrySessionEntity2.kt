/*
 * Holds one spirometry session read from JSON by Gson, where each @SerializedName ties a property
 * to its snake_case key. Nested entities carry the interpretation, predicted values, the session's
 * own values and the list of per-test values. Only overwriting, sessionReasonOption and
 * overwrittenValues are typed nullable.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection rather than through this constructor, so a key missing from the
 * JSON can leave a non-null-typed property null. Being a data class, equality and copy() cover
 * every property, including the nested lists.
 */
data class SpirometrySessionEntity2(
    @SerializedName("id")
    var id: String,
    @SerializedName("bmi")
    var bmi: Int,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("interpretation")
    var interpretation: Interpretation,
    @SerializedName("interpretation_display")
    var interpretationDisplay: String,
    @SerializedName("lung_age")
    var lungAge: Int,
    @SerializedName("notes")
    var notes: String,
    @SerializedName("overwriting")
    var overwriting: Overwriting?,
    @SerializedName("predicted_values")
    var predictedValues: PredictedValueEntity,
    @SerializedName("session_grading")
    var sessionGrading: String,
    @SerializedName("session_grading_display")
    var sessionGradingDisplay: String,
    @SerializedName("session_reason_display")
    var sessionReasonDisplay: String,
    @SerializedName("session_reason_option")
    var sessionReasonOption: List<String>?,
    @SerializedName("session_reason_other")
    var sessionReasonOther: String,
    @SerializedName("session_type")
    var sessionType: String,
    @SerializedName("overwritten_values")
    var overwrittenValues: OverwrittenValuesEntity?,
    @SerializedName("session_values")
    var sessionValues: TestValueEntity,
    @SerializedName("symptoms_at_time")
    var symptomsAtTime: List<String>,
    @SerializedName("tests_values")
    var calculatedTestsValueEntities: List<TestValueEntity>,
) {
}

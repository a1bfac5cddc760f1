/*
 * Gson-deserialized summary payload for a questionnaire, one of the QuestionnaireDataEntity
 * subtypes. Every parameter has a default, so Kotlin also emits a no-argument constructor and
 * fields absent from the JSON keep these defaults.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * QuestionDataMapper casts a questionnaire's data to this type only when the type resolves to
 * SUMMARY.
 */
data class SummaryEntity(
    @SerializedName("detailedMessage")
    val detailedMessage: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("questionnaireName")
    val questionnaireName: String? = null,
    @SerializedName("totalScore")
    val totalScore: Float = 0F,
    @SerializedName("maxPossibleScore")
    val maxPossibleScore: Float = 0F,
    @SerializedName("note")
    val note: String? = "",
    @SerializedName("style")
    val style: QuestionStyleEntity? = null,
    @SerializedName("questionnaireType")
    val questionnaireType: String = "",
    @SerializedName("showAddNote")
    val showAddNote: Boolean = true
) : QuestionnaireDataEntity()

/*
 * Pairs a response status and messages with the current question and an optional summary, usable
 * wherever a QuestionnaireDataEntity is expected.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionOneByOneDataEntity (
    @SerializedName("status") val status : String,
    @SerializedName("message") val message : String,
    @SerializedName("detailedMessage") val detailedMessage : String?,
    @SerializedName("question") val question : QuestionDetailsEntity,
    @SerializedName("summary") val summary : SummaryEntity?
) : QuestionnaireDataEntity()

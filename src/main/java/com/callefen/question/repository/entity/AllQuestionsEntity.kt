package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * This class holds a questionnaire's title, sub title, hint and questions
 *
 * */
data class AllQuestionsEntity(
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("hint") val hint: String,
    @SerializedName("questions")
    val questions: List<QuestionDetailsEntity>
) : QuestionnaireDataEntity()

/*
 * Holds one question's text, progress counters, choices and optional answer, style and validation.
 * Each property is bound to a fixed JSON key through Gson's SerializedName, so "forceFullScreen"
 * fills fullScreen.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can still leave a non-null
 * property such as hint null.
 */
data class QuestionDetailsEntity (
    @SerializedName("id") val id : Int,
    @SerializedName("questionNumber") val questionNumber : Int,
    @SerializedName("totalAnsweredQuestions") val totalAnsweredQuestions : Int,
    @SerializedName("totalQuestions") val totalQuestions : Int,
    @SerializedName("question") val question : String,
    @SerializedName("title") val title : String,
    @SerializedName("instruction") val instruction : String,
    @SerializedName("skipText") val skipText : String?,
    @SerializedName("hint") val hint : String,
    @SerializedName("description") val description : String?,
    @SerializedName("type") val type : String,
    @SerializedName("forceFullScreen") val fullScreen : Boolean,
    @SerializedName("optional") val optional : Boolean,
    @SerializedName("choices") val choices : List<QuestionChoiceEntity>,
    @SerializedName("answer") val answer : AnswerEntity?,
    @SerializedName("style") val style : QuestionStyleEntity?,
    @SerializedName("validation") val validation : QuestionValidationEntity?
)

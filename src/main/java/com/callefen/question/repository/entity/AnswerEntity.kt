package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * This class is used for answers
 *
 * */
data class AnswerEntity(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("questionId")
    val questionId: Int? = null,
    @SerializedName("answer")
    val answer: String? = null,
    @SerializedName("answers")
    val answers: List<String>? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("skip")
    val skip: Boolean? = null,
    @SerializedName("units")
    val units: String? = null,
    @SerializedName("freeText")
    val freeText: String? = null
)

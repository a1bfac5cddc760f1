package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * This class is used for a question choice
 *
 * */
data class QuestionChoiceEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("style")
    val style: QuestionStyleEntity? = null,
    @SerializedName("freeText")
    val freeText: Boolean = false,
    @SerializedName("allowEmptyText") val allowEmptyText: Boolean = true
)

/*
 * Describes one questionnaire as Gson reads it from JSON, with every property nullable so that
 * absent keys come through as null. The style key holds a nested QuestionnaireStyleEntity.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionnaireEntity(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("internalName")
    val internalName: String?,
    @SerializedName("lastCompleted")
    val lastCompleted: String?,
    @SerializedName("style")
    val style: QuestionnaireStyleEntity?,
)

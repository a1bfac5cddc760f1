/*
 * Pairs a type string with a payload whose declared type is the abstract QuestionnaireDataEntity.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionnaireInfoEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: QuestionnaireDataEntity?,
)

/*
 * The nested style object of a questionnaire, holding only an optional image name.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionnaireStyleEntity(
    @SerializedName("imageName")
    val imageName: String?
)

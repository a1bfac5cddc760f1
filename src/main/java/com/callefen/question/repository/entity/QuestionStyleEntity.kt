/*
 * Maps the JSON keys verticalLine and imageName onto the color and image properties, both
 * optional.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionStyleEntity(
    @SerializedName("verticalLine") val color : String?,
    @SerializedName("imageName") val image : String?
)

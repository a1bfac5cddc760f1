/*
 * Carries a question's colour string and image name, each with a default.
 */
package com.callefen.question.model

data class QuestionStyle(
    val color: String = "#e8e9eb",
    val image: String = "happy_face"
)

/*
 * Carries a questionnaire result: messages, total score against maximum score, a note, optional
 * style, and showAddNote, true by default.
 */
package com.callefen.question.model

data class Summary(
    val detailedMessage: String = "",
    val message: String = "",
    val questionnaireName: String = "",
    val totalScore: Float = 0f,
    val maxPossibleScore: Float = 0f,
    val note: String = "",
    val style: QuestionStyle? = null,
    val questionnaireType: QuestionInfoType = QuestionInfoType.GET_ONE_BY_ONE,
    val showAddNote: Boolean = true
)

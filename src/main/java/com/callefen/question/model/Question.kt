/*
 * Models one question with its counters, texts, type, choices and current answer, and recomputes
 * its answered and skippable flags from that answer on every read.
 */
package com.callefen.question.model

import androidx.compose.runtime.mutableStateListOf

data class Question(
    val id: Int = 0,
    val questionNumber: Int = 0,
    val totalQuestions: Int = 0,
    val totalAnsweredQuestions: Int = 0,
    val title: String? = "",
    val hint: String? = "",
    val description: String? = null,
    val question: String = "",
    val instruction: String? = "",
    val skipText: String = "",
    val type: QuestionType = QuestionType.SINGLE_CHOICE,
    val optional: Boolean = false,
    var choices: List<Choice> = mutableStateListOf(),
    var answer: Answer? = null,
    val style: QuestionStyle? = null,
    val validation: Validation? = null
){
    /**
     * Only an optional question with no real answer is skippable; a required question never is.
     */
    val skippable: Boolean
        get() = optional && (answer == null || hasNoAnswers)

    val hasAnswers: Boolean
        get() = !hasNoAnswers

    private val hasNoAnswers: Boolean
        get() = answer?.run {
            // A non-null answer counts as empty only when its answer value and every entry of
            // answers are empty; null counts as none.
            answer.isEmpty() && answers.all { it.isEmpty() }
        } ?: true
}

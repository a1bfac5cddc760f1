/*
 * Bundles a QuestionInfoType with summary, single-question and all-questions payloads, each null
 * by default.
 */
package com.callefen.question.model

data class QuestionInfo(
    val type: QuestionInfoType? = null,
    val summary : Summary? = null,
    val question: OneQuestion? = null,
    val allQuestions: AllQuestions? = null
)

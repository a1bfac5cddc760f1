/*
 * Analytics hooks for a questionnaire flow: clicks by name, questions and summaries by id, and
 * errors.
 */
package com.callefen.question

import com.callefen.question.network.ErrorDetails

interface QuestionAnalyticsLogger {
    fun logClick(name: String)
    fun logQuestion(questionId: Int)
    fun logSummary(questionnaireId: Int)
    fun logError(errorDetails: ErrorDetails)
}

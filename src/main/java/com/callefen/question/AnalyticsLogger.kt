/*
 * Implements QuestionAnalyticsLogger by writing every call as a warning-level Timber line; clicks,
 * questions and summaries include their name or id.
 */
package com.callefen.question

import com.callefen.question.network.ErrorDetails
import timber.log.Timber

class AnalyticsLogger: QuestionAnalyticsLogger {
    override fun logClick(name: String) {
        Timber.w("Log event: $name")
    }

    override fun logQuestion(questionId: Int) {
        Timber.w("Log question: $questionId")
    }

    override fun logSummary(questionnaireId: Int) {
        Timber.w("Log summary: $questionnaireId")
    }

    override fun logError(errorDetails: ErrorDetails) {
        Timber.w("Log error")
    }

}

/*
 * Forwards question-flow events to the Datadog AnalyticsHelper. Taps are sent by name, summaries
 * and question starts are sent as named actions with the id as an attribute, and errors are sent
 * as snackbar errors. The injected application context is used only to turn an error's string
 * resource into readable message text.
 */
package com.callefen.aria.feature.analytics

import android.content.Context
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.question.QuestionAnalyticsLogger
import com.callefen.question.network.ErrorDetails
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import retrofit2.HttpException

class DatadogQuestionAnalyticsLogger @Inject constructor(
    @ApplicationContext private val context: Context,
) : QuestionAnalyticsLogger {
    override fun logClick(name: String) {
        AnalyticsHelper.trackTap(name)
    }

    /**
     * The id is sent as its decimal string, so questionnaire 42 is reported with the attribute
     * "questionnaireId" set to "42".
     */
    override fun logSummary(questionnaireId: Int) {
        AnalyticsHelper.trackAction(
            name = "questionnaireResults",
            attributes = mapOf("questionnaireId" to questionnaireId.toString())
        )
    }

    override fun logQuestion(questionId: Int) {
        AnalyticsHelper.trackAction(
            name = "startQuestion",
            attributes = mapOf("questionId" to questionId.toString())
        )
    }

    /**
     * kindOfError is passed to getString, so it must be a string resource id. isNetworkError is
     * true only for a retrofit HttpException, so any other throwable reports false, including one
     * thrown before a response arrives.
     */
    override fun logError(errorDetails: ErrorDetails) {
        with(errorDetails) {
            AnalyticsHelper.trackSnackBarError(
                title = "questionnaireError",
                message = context.getString(kindOfError),
                correlationID = correlation,
                error = error,
                isNetworkError = error is HttpException,
            )
        }
    }
}

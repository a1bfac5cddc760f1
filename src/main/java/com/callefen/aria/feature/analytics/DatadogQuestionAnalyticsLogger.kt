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

    override fun logSummary(questionnaireId: Int) {
        // Ids are sent as strings because the attribute map holds String values.
        AnalyticsHelper.trackAction(
            action = "questionnaireResults",
            actionAttributes = mapOf("questionnaireId" to questionnaireId.toString())
        )
    }

    override fun logQuestion(questionId: Int) {
        AnalyticsHelper.trackAction(
            action = "startQuestion",
            actionAttributes = mapOf("questionId" to questionId.toString())
        )
    }

    override fun logError(errorDetails: ErrorDetails) {
        with(errorDetails) {
            // kindOfError is resolved as a string resource with the application context. Only
            // HttpException counts as a network error, so connection failures and other throwables
            // are reported with isNetworkError false.
            AnalyticsHelper.trackSnackBarError(
                errorDesc = "questionnaireError",
                errorType = context.getString(kindOfError),
                action = correlation,
                e = error,
                isNetworkError = error is HttpException,
            )
        }
    }
}

package com.callefen.adheriumlib.launch

import androidx.compose.runtime.Composable

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.util.reporter.ErrorReporter

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance: analytics goes to AnalyticsHelper, and exceptions, logs and keys go to
 * the error reporter.
 */
@Singleton
class AnalyticsAndErrorLogger
@Inject
constructor(
    private val errorReporter: ErrorReporter
) : IxrovikAnalyticsLogger {

    // Returns a wrapped click handler. It must be called from a composition.
    @Composable
    override fun logClick(targetName: String, onClick: () -> Unit): () -> Unit =
        AnalyticsHelper.click(targetName, onClick)

    override fun logClick(name: String) {
        AnalyticsHelper.trackTap(name)
    }

    override fun logEvent(name: String, attributes: Map<String, String>) {
        AnalyticsHelper.trackAction(name, attributes)
    }

    override fun logException(throwable: Throwable, message: String) {
        errorReporter.logException(throwable, message)
    }

    override fun log(message: String) {
        errorReporter.log(message)
    }

    // The key/value pair is attached through the error reporter.
    override fun key(key: String, value: String) {
        errorReporter.key(key, value)
    }
}

/*
 * Implements the analytics logger interface with bodies that do nothing, so code that needs a
 * logger can be given one that records nothing.
 */
package com.callefen.ixrovik.setup.instruction

import androidx.compose.runtime.Composable
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger

internal class EmptyLogger : IxrovikAnalyticsLogger {
    override fun logException(throwable: Throwable, message: String) {
    }

    override fun log(message: String) {
    }

    override fun key(key: String, value: String) {
    }

    @Composable
    override fun logClick(targetName: String, onClick: () -> Unit): () -> Unit {
        // The returned lambda ignores onClick, so a click wrapped by this logger runs no action.
        return {
        }
    }

    override fun logClick(name: String) {
    }

    override fun logEvent(name: String, attributes: Map<String, String>) {
    }
}

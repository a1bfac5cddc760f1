package com.callefen.ixrovik.analytics

import androidx.compose.runtime.Composable

/**
 * `IxrovikAnalyticsLogger` is an interface designed to facilitate logging of various analytics events within the Ixrovik framework.
 * An implementation class should be provided to handle these logs, enabling integration with different analytics logging services.
 *
 * Implementations of this interface should handle:
 * - Logging event names and attributes.
 * - Handling click events, either directly by name or by wrapping a UI action.
 * - Logging exceptions together with a message.
 * - Key-value logging, which allows identifiers or tags to be attached to the generated logs.
 */
interface IxrovikAnalyticsLogger {
    fun logEvent(name: String, attributes: Map<String, String>)
    /**
     * Composable so it can be called while building UI; it returns a handler to pass as the click
     * action in place of block.
     */
    @Composable
    fun logClick(name: String, block: () -> Unit): () -> Unit
    fun logClick(name: String)
    fun log(message: String)
    /**
     * Takes the throwable and a message together, so each exception log carries its own context.
     */
    fun logException(throwable: Throwable, message: String)
    fun key(key: String, value: String)
}

/*
 * Error kind plus a correlation id, shown cut to ten characters.
 */
package com.callefen.question.network

data class ErrorDetails(
        val kindOfError: Int,
        val correlation: String = "",
        val correlationForDisplay: String = correlation.take(10),
        val error: Throwable? = null,
)

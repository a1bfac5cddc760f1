/*
 * Formats each Napier log call as a bracketed level, an optional bracketed tag and the message,
 * and prints it to standard output with println.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel

class AllOnOneLineLog : Antilog() {
    override fun performLog(
        priority: LogLevel,
        tag: String?,
        throwable: Throwable?,
        message: String?
    ) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("[${priority.name}]")
        if (tag != null) {
            stringBuilder.append(" [$tag]")
        }
        if (message != null) {
            stringBuilder.append(" $message")
        }
        // A throwable adds a line break and its stack trace, so only the level, tag and message
        // stay on one line.
        if (throwable != null) {
            stringBuilder.append(
                "\n${throwable.stackTraceToString()}"
            )
        }
        println(stringBuilder.toString())
    }
}

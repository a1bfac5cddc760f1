/*
 * Contract for error reporting: it takes free-form log lines, key/value context and exceptions,
 * and the exception message is optional.
 */
package com.callefen.aos.sync.feature.launch

interface AosErrorReporter {
    fun log(message: String)
    fun key(key: String, value: String)
    fun logException(throwable: Throwable, message: String = "")
}

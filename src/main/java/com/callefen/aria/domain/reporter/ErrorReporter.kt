/*
 * Contract for handing a throwable to whatever error logging an implementation provides.
 */
package com.callefen.aria.domain.reporter

interface ErrorReporter {
    fun logException(throwable: Throwable)
}

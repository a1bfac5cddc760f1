/*
 * Throwable subtype whose required message string is passed to its Throwable superclass.
 */
package com.callefen.aos.sync.domain.exeptions

class TimeoutDueToDelayException(message: String) : Throwable(message)

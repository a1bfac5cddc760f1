/*
 * Throwable subtype whose required message string is passed to its Throwable superclass.
 */
package com.callefen.aos.sync.domain.exeptions

class SomePermissionsDeniedException(message: String) : Throwable(message)

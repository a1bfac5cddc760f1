/*
 * Data-class Throwable whose equality and hashCode depend only on the optional error string.
 */
package com.callefen.aos.sync.domain.exeptions

data class DeviceBusyException(val error: String? = null) : Throwable()

/*
 * Throwable carrying two counts, the number of successes and the total tried.
 */
package com.callefen.aos.sync.domain.exeptions

class InhalerSyncFailedException(val numSuccessful: Int, val totalTried: Int) : Throwable()

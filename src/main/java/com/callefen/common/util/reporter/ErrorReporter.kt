package com.callefen.common.util.reporter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Wrapper around crashlytics calls.
 */
class ErrorReporter{

    /**
     * Log an exception to timber and crashlytics, can optionally add information.
     */
    fun logException(throwable: Throwable, message: String = "") {
        // The message is logged first so it precedes the recorded exception in the Crashlytics
        // log.
        log(message)
        Timber.e(throwable, message)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(throwable)
    }

    /**
     * Log an event message to crashlytics, not timber.
     *
     * @see [logException]
     */
    fun log(message: String){
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
    }

    /**
     * Log a custom persistent key to crashlytics.
     */
    fun key(key: String, value: String){
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Keys persist for later reports; setting the same key again replaces its value.
        crashlytics.setCustomKey(key, value)
    }

    companion object {
        /**
         * Key name to use with key() for a correlation value.
         */
        const val KEY_CORRELATION = "correlation"
    }
}

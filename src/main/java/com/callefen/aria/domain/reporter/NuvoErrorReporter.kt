/*
 * Reports errors by sending each throwable to two places: the Timber log and Firebase Crashlytics,
 * where it is recorded as a non-fatal exception.
 */
package com.callefen.aria.domain.reporter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import timber.log.Timber

class NuvoErrorReporter @Inject constructor() : ErrorReporter {
    override fun logException(throwable: Throwable) {
        Timber.e(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}

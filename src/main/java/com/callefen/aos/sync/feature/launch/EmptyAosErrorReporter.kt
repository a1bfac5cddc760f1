package com.callefen.aos.sync.feature.launch

import timber.log.Timber

/**
 * No-op reporter; each call logs an error so that accidental use shows up.
 */
class EmptyAosErrorReporter : AosErrorReporter {
    override fun log(message: String) {
        Timber.e("used empty")
    }

    override fun key(key: String, value: String) {
        Timber.e("used empty")
    }

    override fun logException(throwable: Throwable, message: String) {
        Timber.e("used empty")
    }
}

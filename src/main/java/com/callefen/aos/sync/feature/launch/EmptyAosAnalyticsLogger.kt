/*
 * No-op analytics logger: each of its two calls only writes an error-level log line.
 */
package com.callefen.aos.sync.feature.launch

import timber.log.Timber

class EmptyAosAnalyticsLogger : AosAnalyticsLogger {
    override fun logEvent(name: String, attributes: Map<String, String>) {
        Timber.e("used empty")
    }

    override fun logClick(name: String) {
        Timber.e("used empty")
    }
}

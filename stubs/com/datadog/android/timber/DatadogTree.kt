// Stand-in for dd-sdk-android-timber's DatadogTree (com.datadoghq:dd-sdk-android-timber), not the
// library: written from the app's callers, handing Timber's logs to the served Datadog Logger.
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

/** A Timber tree that sends every log to [logger]; a Timber tag travels as the "tag" attribute. */
open class DatadogTree(private val logger: Logger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logger.log(priority, message, t, if (tag != null) mapOf("tag" to tag) else emptyMap())
    }
}

/*
 * A Timber tree that sends each log line to a Datadog Logger instead of logcat. Every entry
 * carries the "android:timber" tag, a "class" tag naming the caller, and the value of
 * AnalyticsHelper.justTime(). The secondary constructor builds the Logger with a remote threshold.
 */
package com.callefen.aria.feature.analytics

import android.annotation.SuppressLint
import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore
import com.datadog.android.log.Logger
import com.callefen.common.ui.datadog.AnalyticsHelper
import timber.log.Timber

internal class DatadogTreeWithTime(
    private val logger: Logger,
): Timber.DebugTree() {

    @JvmOverloads
    constructor(minLogPriority: Int, sdkCore: SdkCore = Datadog.getInstance()) : this(
        Logger.Builder(sdkCore)
            .setRemoteLogThreshold(minLogPriority)
            .build()
    )

    init {
        logger.addTag("android:timber")
    }

    // Tags the log with the calling class instead of using it as the Timber tag.
    override fun createStackElementTag(element: StackTraceElement): String? {
        // The one logger is shared by every call, so the old "class" tag is removed first;
        // otherwise a new class tag would pile up with each log. Returning null leaves the Timber
        // tag null unless one was set with Timber.tag.
        replace("class", element.className)
        return null
    }

    private fun replace(key: String, value: String) {
        logger.run {
            removeTagsWithKey(key)
            addTag(key, value)
        }
    }

    @SuppressLint("LogConditional")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // An explicit tag becomes a prefix, so the tag "lifeCycle" with "Main onResume()" becomes
        // "lifeCycle: Main onResume()".
        val logMessage = if (tag != null) "$tag: $message" else message
        logger.log(priority, logMessage, t, AnalyticsHelper.justTime())
    }
}

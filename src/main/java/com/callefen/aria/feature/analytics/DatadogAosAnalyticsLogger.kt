/*
 * Implements AosAnalyticsLogger by passing taps and named events with their attributes to
 * AnalyticsHelper, and answers foreground queries from AppForegroundTracker.
 */
package com.callefen.aria.feature.analytics

import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.util.AppForegroundTracker
import javax.inject.Inject

class DatadogAosAnalyticsLogger @Inject constructor(
    private val appForegroundTracker: AppForegroundTracker,
) : AosAnalyticsLogger {

    override fun logClick(name: String) {
        AnalyticsHelper.trackTap(name)
    }

    override fun logEvent(name: String, attributes: Map<String, String>) {
        AnalyticsHelper.trackAction(name, attributes)
    }

    /**
     * Reads the tracker's current flag on each call instead of caching it.
     */
    override fun foreground(): Boolean = appForegroundTracker.inForeground

}

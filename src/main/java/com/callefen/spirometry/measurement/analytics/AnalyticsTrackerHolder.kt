/*
 * Creates the single tracker used by AnalyticsObject and the click helpers.
 */
package com.callefen.spirometry.measurement.analytics

object AnalyticsTrackerHolder {
    internal val instance: AnalyticsTracker = AnalyticsTrackerImpl()
}

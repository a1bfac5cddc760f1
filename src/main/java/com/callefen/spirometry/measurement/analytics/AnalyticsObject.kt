/*
 * Global access point forwarding every tracker call to the holder's shared instance.
 */
package com.callefen.spirometry.measurement.analytics

object AnalyticsObject : AnalyticsTracker by AnalyticsTrackerHolder.instance

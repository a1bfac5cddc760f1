/*
 * Kinds of analytics event; each AnalyticsEvent factory picks exactly one.
 */
package com.callefen.spirometry.measurement.analytics

enum class AnalyticsEventType {
    CLICK,
    SCREEN_VIEW,
    STOP_SCREEN_VIEW,
    SWIPE,
    SCROLL,
    CUSTOM,
    ERROR
}

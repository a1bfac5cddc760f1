/*
 * Describes one analytics event as a type, a name, optional attributes and an optional throwable.
 * Callers build events through the companion factories, each of which fixes the type so that only
 * the name and attributes vary. AnalyticsTracker.publishEvent then hands the built event to
 * whoever collects the tracker's flow.
 */
package com.callefen.spirometry.measurement.analytics

/**
 * As a data class, equality compares the throwable by identity, since Throwable does not override
 * equals.
 */
data class AnalyticsEvent(
    val type: AnalyticsEventType,
    val name: String,
    val attributes: Map<String, Any> = emptyMap(),
    val throwable: Throwable? = null
) {
    companion object {
        /**
         * The attribute map is stored by reference, so later changes to a mutable map passed in
         * show in the event.
         */
        fun clickEvent(name: String, attributes: Map<String, Any> = emptyMap()): AnalyticsEvent =
            AnalyticsEvent(type = AnalyticsEventType.CLICK, name = name, attributes = attributes)

        fun screenEvent(name: String, attributes: Map<String, Any> = emptyMap()): AnalyticsEvent =
            AnalyticsEvent(
                type = AnalyticsEventType.SCREEN_VIEW,
                name = name,
                attributes = attributes
            )

        fun stopScreenEvent(
            name: String,
            attributes: Map<String, Any> = emptyMap()
        ): AnalyticsEvent =
            AnalyticsEvent(
                type = AnalyticsEventType.STOP_SCREEN_VIEW,
                name = name,
                attributes = attributes
            )

        fun swipeEvent(name: String, attributes: Map<String, Any> = emptyMap()): AnalyticsEvent =
            AnalyticsEvent(type = AnalyticsEventType.SWIPE, name = name, attributes = attributes)

        fun scrollEvent(name: String, attributes: Map<String, Any> = emptyMap()): AnalyticsEvent =
            AnalyticsEvent(type = AnalyticsEventType.SCROLL, name = name, attributes = attributes)

        fun customEvent(name: String, attributes: Map<String, Any> = emptyMap()): AnalyticsEvent =
            AnalyticsEvent(type = AnalyticsEventType.CUSTOM, name = name, attributes = attributes)

        /**
         * This is the only factory that sets throwable; every other factory leaves it null.
         */
        fun error(
            name: String,
            throwable: Throwable,
            attributes: Map<String, Any> = emptyMap()
        ): AnalyticsEvent =
            AnalyticsEvent(
                type = AnalyticsEventType.ERROR,
                name = name,
                throwable = throwable,
                attributes = attributes
            )
    }
}

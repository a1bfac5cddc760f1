/*
 * Defines the analytics contract: callers log named events with string attributes, or clicks,
 * taking event names and attribute keys from the nested Events constants.
 */
package com.callefen.aos.sync.feature.launch

interface AosAnalyticsLogger {
    /**
     * The attributes default to an empty map, so an event can be logged with its name alone.
     */
    fun logEvent(name: String, attributes: Map<String, String> = emptyMap())

    fun logClick(name: String)

    // Whether the app is in the foreground
    fun foreground(): Boolean = false

    object Events {
        const val ERROR_KEY = "error"

        // event names
        const val INHALER_SYNC_START_EVENT = "inhaler_sync_start"
        const val INHALER_SYNC_SUCCESS_EVENT = "inhaler_sync_success"
        const val INHALER_SYNC_FAILURE_EVENT = "inhaler_sync_failure"

        // event attributes
        object Attributes {
            const val SYNC_TYPE = "sync_type"
            const val SCREEN_ON = "screen_on"
            const val CHARGING = "charging"
            const val LOCKED = "locked"

            /**
             * These are the candidate values for the SYNC_TYPE attribute.
             */
            enum class SyncTypeValue { Manual, Foreground, Background }
        }
    }
}

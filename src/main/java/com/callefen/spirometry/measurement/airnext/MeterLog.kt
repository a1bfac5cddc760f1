package com.callefen.spirometry.measurement.airnext

/**
 * Event logger that discards every message.
 */
object MeterLog {
    /**
     * Every message is dropped, so the call has no effect.
     */
    fun logEvent(@Suppress("UNUSED_PARAMETER") message: String) {
        // no-op
    }
}

/*
 * Runs a block only when at least waitTime milliseconds have passed since the previous call,
 * whether or not that call ran.
 */
package com.callefen.common.util

class Debouncer(private val waitTime: Long = DEFAULT_DEBOUNCE_TIME_MILLIS) {
    private var lastEventTimeMs: Long = 0
    operator fun invoke(event: () -> Unit) {
        processEvent(event)
    }
    fun processEvent(event: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastEventTimeMs >= waitTime) {
            event()
        }
        // The timestamp is updated even for skipped calls, so calls every 150 ms with the 200 ms
        // default run only the first.
        lastEventTimeMs = now
    }

    companion object {
        private const val DEFAULT_DEBOUNCE_TIME_MILLIS = 200L
    }
}

/*
 * Runs an event only when at least waitTime milliseconds have passed since the previous call.
 * processEvent and the lambdas returned by debounce share the same timestamp, so calls through
 * either one suppress the other.
 */
package com.callefen.spirometry.measurement.utils.ui

//Util class to filter events fired at same time
class Debouncer(
    private val waitTime: Long = DEFAULT_DEBOUNCE_TIME_MILLIS,
) {
    private var lastEventTimeMs: Long = 0L

    fun processEvent(event: () -> Unit) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastEventTimeMs >= waitTime) {
            event()
        }
        // The time is stored even when the event is skipped, so calls 500 ms apart with a 1000 ms
        // wait run only the first.
        lastEventTimeMs = currentTime
    }

    fun debounce(event: () -> Unit): () -> Unit = {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastEventTimeMs >= waitTime) {
            event()
        }
        lastEventTimeMs = currentTime
    }

    companion object {
        private const val DEFAULT_DEBOUNCE_TIME_MILLIS = 1000L
    }
}

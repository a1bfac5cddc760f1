package com.callefen.common.util

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 *
 * Make an amount of events during a short time all a single event
 * I.e. 3000 events per 10 seconds all should count as "1 event"
 */
class EventsWithinTime(
    // to count the amount of events that happen within this time frame
    internal val maxTimeSeconds: Long = TimeUnit.SECONDS.toMillis(5),
    // the number of events that should be reached before this event is recognized
    private val numEventsBeforeTrigger: Int = 5
) {
    private val timeStamps: MutableList<Long> = mutableListOf()

    /**
     * Returns true once numEventsBeforeTrigger stamps sit inside the window. It then clears, so
     * the next trigger needs a full new set. With defaults, five events within 5000 ms fire on the
     * fifth.
     */
    fun event(currentTime: Long = now()): Boolean =
        add(currentTime)
            .run {
                // Pruning measures against the currentTime argument.
                removeOld(currentTime)
                Timber.d("tapped version num events: ${timeStamps.count()}}")
                timeStamps.count() >= numEventsBeforeTrigger
            }
            .also { if (it) clear() }

    private fun removeOld(currentTime: Long = now()) {
        timeStamps.removeAll {
            // maxTimeSeconds is compared with millisecond differences; its default holds 5000.
            currentTime - it > maxTimeSeconds
        }
    }


    private fun clear() = timeStamps.clear()
    private fun now() = System.currentTimeMillis()
    fun add(timeStamp: Long) {
        timeStamps.add(timeStamp)
    }
    @JvmOverloads
    fun toStringFromNow(currentTime: Long = now()): String {
        var toReturn = ""
        timeStamps.forEach {
            toReturn += " ${currentTime-it}, "
        }
        return toReturn
    }
}

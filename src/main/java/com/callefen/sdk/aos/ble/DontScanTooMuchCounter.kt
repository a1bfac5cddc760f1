/*
 * Records scan start times and limits scanning to five starts within a sliding 30-second window.
 * startedScan and add append timestamps. okToScan and howLongUntilCanScan first drop entries older
 * than the window, then answer from the entries that remain.
 */
package com.callefen.sdk.aos.ble

import java.util.concurrent.TimeUnit

class DontScanTooMuchCounter {

    companion object {
        private const val SCANS_ALLOWED = 5
        val MAXMIMUM_SCAN_ANDROID_SYSTEM_DELAY =
            TimeUnit.SECONDS.toMillis(30)
    }

    private val timeStamps = mutableListOf<Long>()

    fun startedScan() = add(now())

    @JvmOverloads
    fun howLongUntilCanScan(
        currentTime: Long = now()
    ): Long {
        removeOld(currentTime)

        return if (timeStamps.isEmpty()) {
            0
        } else {
            val oldest = timeStamps.min()
            val timeScanning = currentTime - oldest!!

            // Counts down from the oldest remaining stamp. With the oldest at 1000 ms and the
            // current time at 11000 ms, this returns 30000 - 10000 = 20000 ms. The result is
            // positive even with fewer than five stamps, and is 0 only when none remain.
            MAXMIMUM_SCAN_ANDROID_SYSTEM_DELAY - timeScanning
        }
    }

    @JvmOverloads
    fun okToScan(currentTime: Long = now()): Boolean {
        removeOld(currentTime)
        return timeStamps.count() < SCANS_ALLOWED
    }

    private fun removeOld(currentTime: Long = now()) {
        // Only stamps more than 30000 ms old are removed. A stamp exactly 30000 ms old still
        // counts against the limit.
        timeStamps.removeAll { oldest ->
            currentTime - oldest > MAXMIMUM_SCAN_ANDROID_SYSTEM_DELAY
        }
    }

    private fun now(): Long =
        System.currentTimeMillis()

    fun add(timeStamp: Long) {
        timeStamps.add(timeStamp)
    }

    @JvmOverloads
    fun toStringFromNow(currentTime: Long = now()) : String {
        var str = ""
        timeStamps.forEach {
            str += " ${currentTime - it}, "
        }
        return str
    }
}

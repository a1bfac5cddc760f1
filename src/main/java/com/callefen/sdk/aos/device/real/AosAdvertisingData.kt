package com.callefen.sdk.aos.device.real

import android.util.SparseArray
import com.callefen.sdk.aos.util.Util.toPrettyString
import timber.log.Timber

/**
 * Service data wins only when it is exactly 4 bytes. Otherwise only the first manufacturer byte
 * under AOS_DATA_KEY is used, and with neither source every field is zero or false.
 */
class AosAdvertisingData(manufactureData: SparseArray<ByteArray>?, serviceData: ByteArray?, val signal: Int = 0) {

    val numSessions: Int
    val versionMajor: Int
    val versionMinor: Int
    val rtcNotSet: Boolean
    val spacer: Boolean
    val hasAdvertisedSessions: Boolean

    init {
        // Byte.toInt() sign-extends, so a byte above 0x7F comes out negative in the service data
        // version fields.
        val bytesFromData = manufactureData?.get(AOS_DATA_KEY)?.firstOrNull()?.toInt()?.and(0xFF)

        // when using the service data, then all the information is there
        if (serviceData?.isNotEmpty() == true && serviceData.size == 4) {
            Timber.v("service data " + serviceData.toPrettyString())
            // 2 bytes are version
            val major = serviceData[0]
            val minor = serviceData[1]
            // one byte is number of sessions
            val numSessions = serviceData[2]
            // one byte are bit signals
            val signals = serviceData[3].toBits()

            // assign
            this.numSessions = numSessions.toInt() and 0xFF
            versionMajor = major.toInt()
            versionMinor = minor.toInt()
            // Bit 0 is the least significant bit of the fourth byte; the other six bits are not
            // kept.
            this.rtcNotSet = signals[0]
            this.spacer = signals[1]
            // Compared on the unsigned count, so any non-zero count byte counts as having
            // sessions.
            this.hasAdvertisedSessions = this.numSessions > 0
        } else {
            if (bytesFromData != null) {
                // only the number of sessions comes from the manufacturer data
                numSessions = bytesFromData
                versionMajor = 0
                versionMinor = 0
                rtcNotSet = false
                spacer = false
                hasAdvertisedSessions = numSessions > 0
            } else {
                // no advertising valid
                numSessions = 0
                versionMajor = 0
                versionMinor = 0
                rtcNotSet = false
                spacer = false
                hasAdvertisedSessions = false
            }
        }
    }

    companion object {
        // "Y"
        const val AOS_DATA_KEY = 0x59
    }

    // converts overall number to separated bits
    private fun Byte.toBits(): BooleanArray {
        // Index 0 holds the least significant bit, e.g. 0x05 gives true, false, true, then five
        // false values.
        val results = BooleanArray(8)
        for(position in results.indices) {
            results[position] = (this.toInt() shr position) and 1 != 0
        }
        return results
    }

    /**
     * Minor is padded to two digits, e.g. 1 and 5 give "1.05" and 30 and 12 give "30.12". This
     * matches the keyMap keys in SigningUtility.
     */
    val versionNumberString: String
        get() = "$versionMajor." + if (versionMinor < 10) "0$versionMinor" else versionMinor.toString()
}

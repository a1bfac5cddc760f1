/*
 * Routes firmware diagnostics to Timber only when AirnextFeature.logFirmware is set. Event
 * messages go out at debug level and raw data at verbose level, each under its own tag so they can
 * be filtered apart.
 */
package com.callefen.sdk.airnext.device

import com.callefen.sdk.airnext.util.AirnextFeature

import timber.log.Timber

object Firmware {
    const val FIRMWARE_TAG = "FirmwareEvent"
    const val FIRMWARE_DATA_TAG = "FirmwareData"

    fun logEvent(message: String) {
        // The flag is read on every call rather than once, so whatever value it holds at that
        // moment decides whether the message is dropped.
        if (AirnextFeature.logFirmware) {
            Timber.tag(FIRMWARE_TAG).d(message)
        }
    }

    fun logData(message: String) {
        if (AirnextFeature.logFirmware) {
            Timber.tag(FIRMWARE_DATA_TAG).v(message)
        }
    }
}

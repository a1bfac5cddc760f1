/*
 * Reads the mode from raw status bytes, builds the matching event class, logs it and returns it as
 * a StatusEvent.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.Firmware
import com.callefen.sdk.ble.internal.utils.ByteMappedObject

sealed interface StatusEvent {

    val mode: StatusMode

    companion object {
        fun createEvent(data: ByteArray): StatusEvent {
            val mode = StatusModeValue(data).mode
            val ret: ByteMappedObject = when(mode) {
                StatusMode.TIDAL -> TidalStatusEvent(data)
                StatusMode.FORCED_EXHALE, StatusMode.LEGACY_FULL_LOOP, StatusMode.UNKNOWN -> LegacyStatusEvent(data)
                StatusMode.ATS2019_FULL_LOOP, StatusMode.ATS2019_EXHALE -> Ats2019StatusEvent(data)
                else -> LegacyStatusEvent(data)
            }
            Firmware.logEvent(ret.toString())
            // This cast only holds if every class chosen above implements StatusEvent.
            return ret as StatusEvent
        }
    }
}

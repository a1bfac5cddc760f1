/*
 * Decodes the low four bits of a device status byte into flags: 0x08 reset, 0x04 wrong password,
 * 0x02 clock not set, 0x01 button source, so 0x09 gives reset plus BUTTON. Higher bits are
 * ignored, and bit 0 clear means SHAKE.
 */
package com.callefen.sdk.aos.capability

import com.callefen.sdk.aos.device.AosMeasurementSource

data class StatusByte(val statusByte: Byte) {

    val reset: Boolean = (statusByte.toInt() and 0x08) > 0
    val wrongPassword: Boolean = (statusByte.toInt() and 0x04) > 0
    val rtcNotSet: Boolean = (statusByte.toInt() and 0x02) > 0
    val measurementSourceButton: Boolean = (statusByte.toInt() and 0x01) > 0

    val measurementSource: AosMeasurementSource
        get() = if (measurementSourceButton) AosMeasurementSource.BUTTON else AosMeasurementSource.SHAKE

    override fun toString(): String {
        return "button=$measurementSource reset=$reset rtcNotSet=$rtcNotSet wrongPassword=$wrongPassword"
    }
}

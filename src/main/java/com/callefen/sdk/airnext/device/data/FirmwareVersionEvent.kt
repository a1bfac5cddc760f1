/*
 * Reads minor and major version numbers through ByteMappedObject delegates and formats them as
 * major-dot-two-digit-minor text.
 */
package com.callefen.sdk.airnext.device.data

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

import java.util.Locale

class FirmwareVersionEvent(bytes: ByteArray) : ByteMappedObject(bytes) {
    val minor: Int by bytesAsInt(1)
    val major: Int by bytesAsInt(1)

    /**
     * The %02d pads the minor part, so major 2 with minor 5 gives "2.05" and minor 12 gives
     * "2.12". Locale.US keeps the digits ASCII.
     */
    val stringVersion: String get() = String.format(Locale.US, "%d.%02d", major, minor)
}

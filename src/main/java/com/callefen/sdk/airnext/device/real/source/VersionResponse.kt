package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

/**
 * Representation of [version response][VersionResponse] from the BLE server.
 *
 * ```
 * 16bits - command id
 * 48bits - MAC address
 *  8bits - HW version
 *  8bits - Firmware minor version
 *  8bits - Firmware major version
 *  8bits - Firmware version RC
 *  8bits - Device state and status
 *  8bits - Device errors
 * 32bits - Password Value
 * ```
 */
class VersionResponse(data: ByteArray) : ByteMappedObject(data), ResponseEvent {

    /**
     * Each delegate takes only a length, so these fields must stay in the layout order above;
     * together they span 18 bytes.
     */
    val commandId: Int by bytesAsInt(2)
    val macAddress: ByteArray by byteArray(6)
    val deviceHardwareVersion: Int by bytesAsInt(1)
    val minorVersion: Int by bytesAsInt(1)
    val majorVersion: Int by bytesAsInt(1)
    val deviceVersionRc: Int by bytesAsInt(1)
    val deviceStatus: Int by bytesAsInt(1)
    val deviceErrors: Int by bytesAsInt(1)
    val passwordValue: Int by bytesAsInt(4)

    /**
     * Major prints before minor, e.g. hardware 3, major 1, minor 2, RC 4 gives "3 1.2 RC 4".
     */
    fun toVersion(): String {
        return "$deviceHardwareVersion $majorVersion.$minorVersion RC $deviceVersionRc"
    }

    override fun toString(): String {
        return toVersion()
    }
}

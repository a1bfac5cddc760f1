/*
 * Turns a firmware state payload into an AirNextFirmwareState enum by passing the integer read
 * with argument 1 to AirNextFirmwareState.fromInt.
 */
package com.callefen.sdk.airnext.device.data

import com.callefen.sdk.airnext.device.real.AirNextFirmwareState
import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class FirmwareStateEvent(bytes: ByteArray) : ByteMappedObject(bytes) {
    val state: AirNextFirmwareState by bytesAsEnum(1) { AirNextFirmwareState.fromInt(it) }
}

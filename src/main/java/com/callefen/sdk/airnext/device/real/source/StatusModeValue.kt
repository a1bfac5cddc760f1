/*
 * Wraps a raw byte array and exposes a two-byte field decoded through StatusMode.fromId.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class StatusModeValue(
    data: ByteArray

) : ByteMappedObject(data) {

    // 2 bytes
    val mode: StatusMode by bytesAsEnum(2) { StatusMode.fromId(it) }
}

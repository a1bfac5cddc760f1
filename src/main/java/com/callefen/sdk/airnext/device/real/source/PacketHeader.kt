/*
 * Two-byte packet header mapped over a byte array, holding an action id and a packet number.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class PacketHeader(bytes: ByteArray = ByteArray(SIZE)) : ByteMappedObject(bytes) {

    companion object {
        const val SIZE = 2
    }

    var actionId by bytesAsInt(1)
    var packetNumber by bytesAsInt(1)

}

/*
 * Response with command id 0x03, laid out like PacketWithCommandId's header fields plus a
 * sixteen-byte payload.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class PartialSignature(data: ByteArray) : ByteMappedObject(data), ResponseEvent {
    companion object {
        const val COMMAND_ID = 0x03
    }

    val commandId: Int by bytesAsInt(1)
    val commandSequence: Int by bytesAsInt(1)
    val payload: ByteArray by byteArray(16)

}

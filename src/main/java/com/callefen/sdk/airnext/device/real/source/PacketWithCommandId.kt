/*
 * Reads the command id and sequence from a packet and picks the response type to wrap it, by
 * command id.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class PacketWithCommandId(data: ByteArray) : ByteMappedObject(data) {
    val commandId: Int by bytesAsInt(1)
    val commandSequence: Int by bytesAsInt(1)

    /**
     * Unknown ids give null.
     */
    fun toResponse(): ResponseEvent? = when(commandId) {
        240 -> AckPacket(data)
        1 -> VersionResponse(data)
        PartialSignature.COMMAND_ID -> PartialSignature(data)
        else -> null
    }
}

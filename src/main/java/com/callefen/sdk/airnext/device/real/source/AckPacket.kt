/*
 * Maps an acknowledgement packet's bytes to a command id and a success flag.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class AckPacket(data: ByteArray) : ByteMappedObject(data), ResponseEvent {

    val commandId by bytesAsInt(2)

    val successByte by bytesAsInt(1)
    /**
     * Only 0xAA counts as success; every other value, including 0, reads as failure.
     */
    val successful: Boolean get() = successByte == 0xAA
}

/*
 * Reads a tidal status event from bytes: a two-byte mode, a one-byte step status and two one-byte
 * counters, with each enum resolved through its fromId.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class TidalStatusEvent(data: ByteArray, offset: Int = 0) : ByteMappedObject(data, offset), StatusEvent {

    override val mode: StatusMode  by bytesAsEnum(2, transform = { StatusMode.fromId(it) })

    val status: StatusStepTidal by bytesAsEnum(
        size = 1,
        transform = { StatusStepTidal.fromId(it) }
    )

    val cycleCount: Int by bytesAsInt(1)

    val stabilityCount: Int by bytesAsInt(1)

    override fun toString(): String {
        // Reads every delegated property, so each field is decoded when the string is built.
        return "TidalStatusEvent - mode:$mode status:$status cycles:$cycleCount stability count:$stabilityCount"
    }
}

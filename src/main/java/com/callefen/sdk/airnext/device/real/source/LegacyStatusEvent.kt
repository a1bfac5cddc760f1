/*
 * Reads a legacy status record from data starting at offset. It maps two two-byte enums through
 * fromId and reads extra as a one-byte integer.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class LegacyStatusEvent(data: ByteArray, offset: Int = 0) : ByteMappedObject(data, offset), StatusEvent {
    override val mode: StatusMode by bytesAsEnum(2, transform = StatusMode.Companion::fromId)
    val step: StatusStep by bytesAsEnum(2, transform = StatusStep.Companion::fromId)

    val extra: Int by bytesAsInt(1)

    override fun toString(): String {
        return "LegacyStatusEvent - mode:$mode step:$step extra:$extra"
    }
}

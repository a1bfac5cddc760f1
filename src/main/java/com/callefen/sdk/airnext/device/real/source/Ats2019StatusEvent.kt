/*
 * Decodes a status packet, starting at the given offset, into a mode and a step status. Each is
 * resolved from its bytes through the matching fromId lookup.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class Ats2019StatusEvent(data: ByteArray,offset: Int = 0) : ByteMappedObject(data,offset), StatusEvent {
    override val mode by bytesAsEnum(2) { StatusMode.fromId(it) }
    val status by bytesAsEnum(1) { StatusStepAts2019.fromId(it) }

    override fun toString(): String {
        // The label in this text is fixed and does not depend on the decoded mode.
        return "Deep Inhale - mode:$mode status:$status"
    }
}

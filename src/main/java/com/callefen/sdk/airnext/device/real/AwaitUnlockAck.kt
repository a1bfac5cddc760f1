/*
 * Suspends until the receiver flow emits an AckPacket, skipping other values, then returns that
 * first packet and stops collecting.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.AckPacket
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal suspend fun DeviceLogicAts2019.awaitUnlockAck(): AckPacket {
    return receiver.flow
        .filterIsInstance<AckPacket>()
        .first()
}

/*
 * Wraps each float batch unchanged in LegacyFullLoopEvent.DataReceived; unlike
 * ExhaleDataEventMapper, it keeps no buffers or step state.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.LegacyFullLoopEvent
import com.callefen.sdk.airnext.device.real.source.DataMode

internal object FullLoopDataEventMapper : (List<Float>, DataMode) -> LegacyFullLoopEvent.DataReceived {
    override fun invoke(floatData: List<Float>, mode: DataMode): LegacyFullLoopEvent.DataReceived =
        LegacyFullLoopEvent.DataReceived(floatData)
}

/*
 * Relays each collected DataEvent into a shared flow as FreeBlowEvent.DataReceived with the same
 * float batch. Collection waits whenever that emit suspends.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.FreeBlowEvent
import com.callefen.sdk.airnext.device.real.source.DataEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FreeBlowFlowCollector(private val flow: MutableSharedFlow<FreeBlowEvent>) : FlowCollector<DataEvent> {
    override suspend fun emit(event: DataEvent) {
        flow.emit(FreeBlowEvent.DataReceived(event.floatData))
    }
}

/*
 * Feeds each collected DataEvent to a free-blow listener one sample at a time, calling
 * didReceiveFlow once per value in order; empty batches make no calls.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFreeBlowListener
import com.callefen.sdk.airnext.device.real.source.DataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FreeBlowListenerCollector(private val listener: AirNextFreeBlowListener) : FlowCollector<DataEvent> {
    override suspend fun emit(event: DataEvent) {
        event.floatData.forEach { listener.didReceiveFlow(it.toFloat()) }
    }
}

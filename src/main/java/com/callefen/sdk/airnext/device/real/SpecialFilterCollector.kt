/*
 * Passes on only AckPacket values to the wrapped collector and drops every other value without
 * error.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.AckPacket

import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector<T>(
    private val unsafeFlow: FlowCollector<T>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is AckPacket) {
            unsafeFlow.emit(value as T)
        }
    }
}

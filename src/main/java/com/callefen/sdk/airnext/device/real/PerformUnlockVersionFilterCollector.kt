/*
 * Passes on only values that are VersionResponse instances to the wrapped collector and drops
 * every other value without error.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.VersionResponse

import kotlinx.coroutines.flow.FlowCollector

class PerformUnlockVersionFilterCollector<T>(
    private val unsafeFlow: FlowCollector<T>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is VersionResponse) {
            unsafeFlow.emit(value as T)
        }
    }
}

/*
 * Narrows an untyped flow to its AckPacket values by wrapping each collector in a
 * SpecialFilterCollector for the duration of collect.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(
    private val unsafeTransform: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) =
        unsafeTransform.collect(SpecialFilterCollector<Any>(collector))
}

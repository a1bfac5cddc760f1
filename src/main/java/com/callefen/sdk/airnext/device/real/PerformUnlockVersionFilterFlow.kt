/*
 * Narrows an untyped flow to its VersionResponse values by wrapping each collector in
 * PerformUnlockVersionFilterCollector; nothing runs until collect is called.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PerformUnlockVersionFilterFlow(
    private val unsafeTransform: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        unsafeTransform.collect(PerformUnlockVersionFilterCollector<Any>(collector))
    }
}

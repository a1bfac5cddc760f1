/*
 * Presents an untyped flow as a flow of battery percentages by wrapping each collector in a
 * BatteryLevelMapCollector during collect.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelMapFlow(
    private val unsafeTransform: Flow<Any>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransform.collect(BatteryLevelMapCollector(collector))
    }
}

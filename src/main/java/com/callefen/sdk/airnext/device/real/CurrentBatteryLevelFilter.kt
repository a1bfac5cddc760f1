/*
 * Wraps an Int flow and forwards every value except zero, so a zero battery reading is never
 * reported.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only non-zero battery levels.
 * */
internal class CurrentBatteryLevelFilter(private val source: Flow<Int>) : Flow<Int> {
    /**
     * Each collector starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect { battery ->
            if (battery != 0) {
                collector.emit(battery)
            }
        }
}

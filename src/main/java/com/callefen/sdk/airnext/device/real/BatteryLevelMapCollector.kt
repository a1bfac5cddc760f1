/*
 * Unwraps each BatteryLevelEvent to its batteryPercent, logs the level and emits the percentage to
 * the wrapped collector.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.data.BatteryLevelEvent

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class BatteryLevelMapCollector(
    private val unsafeFlow: FlowCollector<Int>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a BatteryLevelEvent makes this cast throw ClassCastException,
        // which ends the collection.
        val batteryEvent = value as BatteryLevelEvent
        Timber.d("Retrieved battery level ${batteryEvent.batteryPercent}")
        unsafeFlow.emit(batteryEvent.batteryPercent)
    }
}

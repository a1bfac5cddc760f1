/*
 * Forwards each collected battery level unchanged to the listener's onBatteryLevel, one call per
 * emitted value.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.ble.device.BatteryLevelListener

import kotlinx.coroutines.flow.FlowCollector

internal class BatteryLevelListenerCollector(
    private val listener: BatteryLevelListener
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        listener.onBatteryLevel(value)
    }
}

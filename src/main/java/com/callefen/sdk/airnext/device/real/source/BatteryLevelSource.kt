/*
 * Subscribes to notifications from the standard Bluetooth Battery Service and its Battery Level
 * characteristic. Each notification goes through a handler that publishes events on the flow,
 * which this source also exposes as its event stream.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.BatteryLevelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

open class BatteryLevelSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<BatteryLevelEvent> = defaultSharedFlow(),
    private val handler: Capability<BatteryLevelEvent> = BatteryLevelHandler(flow,scope)
) : NotificationBleSource(
    UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"),
    UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb"),
    handler
), BleEventStream<BatteryLevelEvent>

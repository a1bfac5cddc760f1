/*
 * Forwards raw battery bytes into a shared flow as BatteryLevelEvent objects.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.BatteryLevelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BatteryLevelHandler(
    override val flow: MutableSharedFlow<BatteryLevelEvent>,
    override val scope: CoroutineScope
): Capability<BatteryLevelEvent> {
    override fun receive(data: ByteArray) {
        // Each call launches its own coroutine on Dispatchers.IO, so receive returns at once, and
        // events from separate calls may reach the flow out of call order.
        scope.launch(Dispatchers.IO) {
            flow.emit(BatteryLevelEvent(data))
        }
    }
}

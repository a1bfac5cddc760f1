/*
 * Turns raw firmware-state bytes into FirmwareStateEvent values on a shared flow. Each receive
 * launches its own coroutine on Dispatchers.IO, so a suspending emit never blocks the caller, but
 * the order of emissions across calls is not guaranteed.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.FirmwareStateEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class FirmwareStateHandler(
    override val flow: MutableSharedFlow<FirmwareStateEvent>,
    override val scope: CoroutineScope
) : Capability<FirmwareStateEvent> {
    override fun receive(data: ByteArray) {
        scope.launch(Dispatchers.IO) {
            flow.emit(FirmwareStateEvent(data))
        }
    }
}

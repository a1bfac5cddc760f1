/*
 * Turns raw firmware-version bytes into FirmwareVersionEvent values on a shared flow. Each receive
 * launches its own coroutine on Dispatchers.IO, so emit can suspend off the caller's thread, but
 * the order of emissions across calls is not guaranteed.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.FirmwareVersionEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class FirmwareVersionHandler(
    override val flow: MutableSharedFlow<FirmwareVersionEvent>,
    override val scope: CoroutineScope
) : Capability<FirmwareVersionEvent> {
    override fun receive(data: ByteArray) {
        scope.launch(Dispatchers.IO) {
            flow.emit(FirmwareVersionEvent(data))
        }
    }
}

/*
 * Turns each received byte array into MilliliterData and emits it into the shared flow from a new
 * IO coroutine.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.MilliliterData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RawDataHandler(
    override val flow: MutableSharedFlow<MilliliterData>,
    override val scope: CoroutineScope,
) : Capability<MilliliterData> {
    override fun receive(data: ByteArray) {
        // Emission can suspend, so it runs off the caller's thread.
        scope.launch(Dispatchers.IO) {
            flow.emit(MilliliterData(data))
        }
    }
}

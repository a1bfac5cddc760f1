/*
 * Wraps each received notification in a ProcessedDataEvent and emits it into the shared flow on
 * the given scope.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.ProcessedDataEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ProcessedDataHandler(
    override val flow: MutableSharedFlow<ProcessedDataEvent>,
    override val scope: CoroutineScope,
) : Capability<ProcessedDataEvent> {
    override fun receive(data: ByteArray) {
        // A coroutine per call keeps receive non-suspending; separate calls are not ordered.
        scope.launch(Dispatchers.IO) {
            flow.emit(ProcessedDataEvent(data))
        }
    }
}

/*
 * Builds a value from each received byte array with dataConstructor and emits it in a new
 * coroutine, so receive never waits for collectors.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class SimpleHandler<T>(override val flow: MutableSharedFlow<T>, override val scope: CoroutineScope, val dataConstructor: (ByteArray) -> T) : Capability<T> {

    override fun receive(data: ByteArray) {
        scope.launch {
            flow.emit(dataConstructor(data))
        }
    }

}

/*
 * Meets the Capability contract for WriteErrorMessage but drops every received byte array, so no
 * notification reaches the flow through this handler.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ModeHandler(override val flow: MutableSharedFlow<WriteErrorMessage>, override val scope: CoroutineScope) : Capability<WriteErrorMessage> {

    override fun receive(data: ByteArray) {
        // This function does intentionally nothing.
    }
}

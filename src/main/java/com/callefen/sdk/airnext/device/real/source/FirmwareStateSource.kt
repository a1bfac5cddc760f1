package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.FirmwareStateEvent

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Kotlin evaluates default arguments left to right, so the default handler is built with whichever
 * flow and scope were passed. The Capability members are delegated to that handler, so the source
 * and the handler share one flow.
 */
open class FirmwareStateSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<FirmwareStateEvent> = defaultSharedFlow(4),
    private val handler: Capability<FirmwareStateEvent> = FirmwareStateHandler(flow, scope)
) :
    NotificationBleSource(
        UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
        UUID.fromString("00001237-0000-1000-8000-00805F9B34FB"),
        handler,
    ), Capability<FirmwareStateEvent> by handler {
    /**
     * After the base start, reads the characteristic once through dataReceiver so the current
     * state arrives as well. If the characteristic is null, nothing is read.
     */
    override fun start() {
        super.start()
        characteristic?.let { device?.readCharacteristic(it, dataReceiver) }
    }
}

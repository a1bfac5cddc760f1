/*
 * Takes in status notifications for a fixed characteristic UUID under AIRNEXT_SERVICE_UUID and
 * passes them to a handler. By default that handler builds StatusEvent values with
 * StatusEvent::createEvent and emits them on flow within scope.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class StatusSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<StatusEvent> = defaultSharedFlow(0, 0),
    private val handler: Capability<StatusEvent> = SimpleHandler(flow, scope, StatusEvent::createEvent)

) : NotificationBleSource(
    AIRNEXT_SERVICE_UUID,
    UUID.fromString("00003003-0000-1000-8000-00805F9B34FB"),
    handler
), Capability<StatusEvent> {

    /**
     * Hands the bytes unchanged to handler, the same instance that was also given to
     * NotificationBleSource.
     */
    override fun receive(data: ByteArray) {
        handler.receive(data)
    }
}

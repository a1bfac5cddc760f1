/*
 * Listens for notifications on characteristic 3002 of the AIRNEXT_SERVICE_UUID service and hands
 * them to a handler, by default a ResponseHandler on a non-replaying flow.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ResponseSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<ResponseEvent> = defaultSharedFlow(replay = 0),
    private val handler: Capability<ResponseEvent> = ResponseHandler(flow, scope)
) : NotificationBleSource(
    AIRNEXT_SERVICE_UUID,
    UUID.fromString("00003002-0000-1000-8000-00805F9B34FB"),
    handler as DataSink
), Capability<ResponseEvent> by handler

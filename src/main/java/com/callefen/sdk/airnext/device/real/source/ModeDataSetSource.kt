/*
 * Binds AirNext characteristic 00003004 to a DataEventHandler, so its notifications arrive as
 * DataEvent values on a non-replaying flow. Capability calls are forwarded to that handler.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ModeDataSetSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<DataEvent> = defaultSharedFlow(replay = 0),
    private val handler: Capability<DataEvent> = DataEventHandler(flow, scope),
) : NotificationBleSource(AIRNEXT_SERVICE_UUID, UUID.fromString("00003004-0000-1000-8000-00805F9B34FB"), handler),
    Capability<DataEvent> by handler

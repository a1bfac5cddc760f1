/*
 * Wires AirNext characteristic 00003007 to a DataEventHandler, which emits DataEvent values on a
 * flow without replay. The source's Capability members delegate to that same handler.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ModeRpmSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<DataEvent> = defaultSharedFlow(replay = 0),
    private val handler: Capability<DataEvent> = DataEventHandler(flow, scope),
) : NotificationBleSource(AIRNEXT_SERVICE_UUID, UUID.fromString("00003007-0000-1000-8000-00805F9B34FB"), handler),
    Capability<DataEvent> by handler

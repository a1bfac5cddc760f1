/*
 * Exposes one notification characteristic of the AirNext service as CalculatedData. Each received
 * byte array is wrapped, logged through Firmware, and emitted on a non-replaying flow by the
 * handler it delegates to.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.Firmware
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ModeCalculatedDataSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<CalculatedData> = defaultSharedFlow(replay = 0),
    private val handler: Capability<CalculatedData> = SimpleHandler(flow, scope, { CalculatedData(it).apply { Firmware.logEvent(toString()) } }),
) : NotificationBleSource(AIRNEXT_SERVICE_UUID, UUID.fromString("00003005-0000-1000-8000-00805F9B34FB"), handler),
    Capability<CalculatedData> by handler

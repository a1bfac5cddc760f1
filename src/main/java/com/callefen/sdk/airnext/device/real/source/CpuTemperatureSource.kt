/*
 * Subscribes to a notification characteristic under the AIRNEXT service and turns each payload
 * into TemperatureData through a SimpleHandler that emits into the shared flow. Capability members
 * are delegated to that same handler, so collectors of flow see what it publishes.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class CpuTemperatureSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<TemperatureData> = defaultSharedFlow(bufferCapacity = 0),
    private val handler: Capability<TemperatureData> = SimpleHandler(
        flow = flow,
        scope = scope,
        dataConstructor = ::TemperatureData
    )
) : NotificationBleSource(
    serviceUuid = AIRNEXT_SERVICE_UUID,
    characteristicUuid = UUID.fromString("00002A6E-0000-1000-8000-00805F9B34FB"),
    sink = handler
),
    Capability<TemperatureData> by handler

/*
 * Notification source for one characteristic of a BLE service, forwarding bytes to a handler that
 * publishes them as ProcessedDataEvent.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.ProcessedDataEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

/**
 * Default handler shares this flow and scope, so delegated receive emits into this flow.
 */
open class ProcessedDataSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<ProcessedDataEvent> = defaultSharedFlow(),
    private val handler: Capability<ProcessedDataEvent> =
        ProcessedDataHandler(flow, scope)
) : NotificationBleSource(
    UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
    UUID.fromString("00001234-0000-1000-8000-00805F9B34FB"),
    handler
), Capability<ProcessedDataEvent> by handler

/*
 * Raw-measurement notification source on ProcessedDataSource's service but another characteristic,
 * publishing MilliliterData.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.MilliliterData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

/**
 * A custom handler becomes both the notification sink and the delegated receive; flow and scope
 * stay this class's own.
 */
open class RawDataSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<MilliliterData> = defaultSharedFlow(),
    private val handler: Capability<MilliliterData> =
        RawDataHandler(flow, scope)
) : NotificationBleSource(
    UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
    UUID.fromString("00001239-0000-1000-8000-00805F9B34FB"),
    handler,
), Capability<MilliliterData> by handler

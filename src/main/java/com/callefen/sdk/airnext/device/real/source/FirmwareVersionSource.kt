/*
 * Sets up a ReaderBleSource for the firmware version and sends every received payload to a
 * handler. That handler shares this source's flow, because the Capability members are delegated to
 * it.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.FirmwareVersionEvent

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

open class FirmwareVersionSource(
    override val scope: CoroutineScope,
    override val flow: MutableSharedFlow<FirmwareVersionEvent> = defaultSharedFlow(),
    private val handler: Capability<FirmwareVersionEvent> = FirmwareVersionHandler(flow, scope)
) :
    ReaderBleSource(
        UUID.fromString("00001235-0000-1000-8000-00805F9B34FB"),
        UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
        handler
    ), Capability<FirmwareVersionEvent> by handler

/*
 * Looks up one characteristic during initialize and issues a single read on start; each read
 * result is logged, then its bytes go to the sink.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.Firmware
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.BleIo
import com.callefen.sdk.airnext.device.real.BleServiceFinder
import java.util.UUID

// Reads a characteristic and forwards the received bytes to the sink
open class ReaderBleSource(
    private val characteristicUuid: UUID,
    private val serviceUuid: UUID,
    private val sink: DataSink
) : BleHook {
    /**
     * Null until initialize finds both the service and characteristic; start then does nothing.
     */
    private var characteristic: BleCharacteristic? = null
    private var device: BleIo? = null

    private val dataReceiver = ByteDataReceived {
        // UUID strings are lowercase, so 0000abcd-... yields abcd as a short tag.
        val serviceString = serviceUuid.toString().substring(4, 8)
        val characteristicString = characteristicUuid.toString().substring(4, 8)
        Firmware.logData("$serviceString - $characteristicString - ${it.bytes?.toPrettyString()}")
        // Null bytes are logged but not forwarded.
        sink.receive(it.bytes ?: return@ByteDataReceived)
    }

    override fun initialize(serviceFinder: BleServiceFinder, device: BleIo) {
        this.device = device
        characteristic = serviceFinder.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
    }

    override fun start() {
        val characteristic = this.characteristic ?: return
        device?.readCharacteristic(characteristic, dataReceiver)
    }

    override fun stop() {
    }
}

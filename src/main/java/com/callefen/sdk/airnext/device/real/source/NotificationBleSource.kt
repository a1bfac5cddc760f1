/*
 * Connects one characteristic of one service to a DataSink. initialize looks both up, registers
 * the notification callback and then runs actions queued before setup. start and stop switch
 * notifications on and off, and readCurrent pulls a value. Notifications and reads both pass
 * through dataReceiver, which logs the bytes and forwards any non-null payload to the sink.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.Firmware
import com.callefen.sdk.airnext.device.data.ByteData
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.BleIo
import com.callefen.sdk.airnext.device.real.BleServiceFinder
import java.util.UUID
import timber.log.Timber

open class NotificationBleSource(
    private val serviceUuid: UUID,
    private val characteristicUuid: UUID,
    private val sink: DataSink,
) : BleHook {

    internal var characteristic: BleCharacteristic? = null
    internal var device: BleIo? = null
    /**
     * Null until initialize runs, then whether the service was found. initialized() is true even
     * when the characteristic was missing.
     */
    private var serviceFound: Boolean? = null

    internal val dataReceiver: ByteDataReceived = object : ByteDataReceived {
        override fun onDataReceived(data: ByteData) {
            // Keeps only the short id of each UUID for the log; for example, 00003005-0000-...
            // gives 3005.
            val serviceUuidPortion = "${serviceUuid}".substring(4, 8)
            val characteristicUuidPortion = "${characteristicUuid}".substring(4, 8)
            Firmware.logData("$serviceUuidPortion - $characteristicUuidPortion - ${data.bytes?.toPrettyString()}")
            data.bytes?.also { sink.receive(it) }
        }
    }

    internal val onInitQueue = mutableListOf<() -> Unit>()

    override fun initialize(serviceFinder: BleServiceFinder, device: BleIo) {
        this.device = device
        val service = serviceFinder.getService(serviceUuid)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUuid)
            this.characteristic = characteristic
            if (characteristic != null) {
                device.setNotificationCallback(characteristic, dataReceiver)
            } else {
                Timber.e("Unable to find characteristic at $characteristicUuid")
            }
        } else {
            Timber.e("Unable to find service at $serviceUuid")
        }
        serviceFound = service != null
        // Iterate over a copy, as queued actions may modify the queue
        onInitQueue.toList().forEach { it.invoke() }
        // Clearing after the loop also discards anything an action added during it, such as a
        // write re-queued because the characteristic is still null.
        onInitQueue.clear()
    }

    /**
     * Does nothing before initialize or when the characteristic was not found.
     */
    override fun start() {
        characteristic?.also {
            device?.enableNotifications(it)
        }
    }

    override fun stop() {
        characteristic?.also {
            device?.disableNotifications(it)
        }
    }

    fun initialized(): Boolean = serviceFound == true

    fun readCurrent() {
        characteristic?.also {
            device?.readCharacteristic(it, dataReceiver)
        }
    }
}

/*
 * Defines characteristic-level Bluetooth LE operations whose results come back through callbacks
 * rather than return values: writes report through DataSent, and reads and notifications deliver
 * bytes through ByteDataReceived.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.ByteDataReceived
import com.callefen.sdk.airnext.device.real.source.DataSent

/**
 * write to/read from an [BleCharacteristic], possibly with callbacks
 */
interface BleIo {

    fun enableNotifications(bleCharacteristic : BleCharacteristic)
    fun disableNotifications(bleCharacteristic: BleCharacteristic)

    fun writeCharacteristic(
        bleCharacteristic : BleCharacteristic,
        opCode : ByteArray,
        callback: DataSent)

    fun readCharacteristic(bleCharacteristic: BleCharacteristic, callback: ByteDataReceived)

    /**
     * Registers the receiver for notification bytes on one characteristic; turning notifications
     * on is the separate enableNotifications call.
     */
    fun setNotificationCallback(bleCharacteristic: BleCharacteristic, callback: ByteDataReceived)
}

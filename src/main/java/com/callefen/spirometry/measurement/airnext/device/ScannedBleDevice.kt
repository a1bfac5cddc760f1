/*
 * Represents one result of a device scan: a found device with its signal value, an error code, or
 * a timeout.
 */
package com.callefen.spirometry.measurement.airnext.device

import com.callefen.sdk.airnext.device.AirNextDevice

sealed class ScannedBleDevice {

    class DeviceWithSignal(
        val device: AirNextDevice,
        val signal: Int,
        val isDfu: Boolean = false
    ) : ScannedBleDevice() {

        /**
         * Equality and the hash use only the device address. The same device seen again with a
         * different signal or isDfu value therefore counts as equal, for example inside a set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DeviceWithSignal
            if (device.address != other.device.address) return false
            return true
        }

        override fun hashCode(): Int {
            return device.address.hashCode()
        }
    }

    class Error(val errorCode: Int) : ScannedBleDevice()

    object Timeout : ScannedBleDevice()
}

/*
 * Turns a scanned Bluetooth device into a CalleFenDevice by trying the registered factories in
 * list order; devices with no name are rejected.
 */
package com.callefen.sdk.ble.discovery

import android.bluetooth.BluetoothDevice
import com.callefen.sdk.ble.device.CalleFenDevice
import timber.log.Timber

class DeviceFactoryRegistry(private val factories: List<DeviceFactory>) {
    fun createDevice(device: BluetoothDevice): CalleFenDevice? {
        if (device.name == null)
            return null

        // The first factory that returns non-null wins, so list order sets priority and later
        // factories are never asked.
        return factories
            .firstNotNullOfOrNull { factory -> factory.createDevice(device) }
            ?.also {
                Timber.d("mapped device successfully ${device.name}")
            }
    }
}

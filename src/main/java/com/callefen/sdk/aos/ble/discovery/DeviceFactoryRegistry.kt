/*
 * Asks each factory, in list order, to build a device from a discovered Bluetooth device. The
 * first non-null result wins and later factories are not asked.
 */
package com.callefen.sdk.aos.ble.discovery

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.ble.device.CalleFenDevice

import timber.log.Timber

class DeviceFactoryRegistry(private val factories: List<DeviceFactory>) {

    fun createDevice(
        context: Context,
        device: BluetoothDevice,
        sdk: CalleFenSDK
    ): CalleFenDevice? {
        // Devices that report no name are rejected before any factory sees them.
        if (device.name == null) {
            return null
        }

        var nuvoDevice: CalleFenDevice? = null
        for (factory in factories) {
            nuvoDevice = factory.createDevice(context, device, sdk)
            if (nuvoDevice != null) {
                break
            }
        }

        nuvoDevice?.let { Timber.d("found a device ${device.name}") }

        return nuvoDevice

    }
}

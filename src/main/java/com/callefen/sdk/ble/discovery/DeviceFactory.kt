package com.callefen.sdk.ble.discovery

import android.bluetooth.BluetoothDevice
import com.callefen.sdk.ble.device.CalleFenDevice

/**
 * The registry asks factories in list order; returning null passes the device on to the next
 * factory.
 */
interface DeviceFactory {
    /**
     * Creates a CalleFenDevice for the provided Bluetooth device if this factory supports it.
     * @return Null if the device should not be created. If the device will be created, then the instance is returned.
     */
    fun createDevice(device: BluetoothDevice): CalleFenDevice?

    fun createFakeDevice(): CalleFenDevice
}

package com.callefen.sdk.ble.scanner

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile

/**
 * For a given [BluetoothManager]
 * Get the list of devices connected to this device over GATT, and the bonded devices.
 */
class BluetoothConnectedDeviceLister(private val bluetoothManager: BluetoothManager) {
    /**
     * Lists only devices with a live GATT connection. Bonded devices that are not connected do not
     * appear here.
     */
    val connectedDevices: List<BluetoothDevice> get() = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)

    /**
     * Bonded devices are included whether or not they are connected now.
     */
    val bondedDevices: Set<BluetoothDevice> get() = bluetoothManager.adapter.bondedDevices
}

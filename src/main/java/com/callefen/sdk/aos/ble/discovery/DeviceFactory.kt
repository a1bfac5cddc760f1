/*
 * A factory builds a CalleFenDevice from a discovered Bluetooth device, or returns null when the
 * device is not one it handles.
 */
package com.callefen.sdk.aos.ble.discovery

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.ble.device.CalleFenDevice

interface DeviceFactory {
    fun createDevice(context: Context, device: BluetoothDevice, sdk: CalleFenSDK) : CalleFenDevice?
}

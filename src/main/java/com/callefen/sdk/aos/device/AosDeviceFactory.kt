/*
 * Turns a discovered Bluetooth device into a RealAosDevice when its advertised name matches one of
 * two known names, and returns null for any other device. The context, device and SDK are handed
 * to the new device unchanged.
 */
package com.callefen.sdk.aos.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.ble.device.CalleFenDevice
import com.callefen.sdk.aos.ble.discovery.DeviceFactory
import com.callefen.sdk.aos.device.real.RealAosDevice
import com.callefen.sdk.aos.util.AosConstants

class AosDeviceFactory : DeviceFactory {
    override fun createDevice(context: Context, device: BluetoothDevice, sdk: CalleFenSDK): CalleFenDevice? {
        return when {
            matches(device) -> RealAosDevice(context, device, sdk)
            else -> null
        }
    }

    /**
     * Case-insensitive substring match against the normal name, then the DFU name; a null name
     * matches neither and gives false.
     */
    internal fun matches(device: BluetoothDevice): Boolean {
        if (device.name?.contains(AosConstants.AOS_NAME, ignoreCase = true) == true) return true
        if (device.name?.contains(AosConstants.AOS_DFU_NAME, ignoreCase = true) == true) return true
        return false
    }
}

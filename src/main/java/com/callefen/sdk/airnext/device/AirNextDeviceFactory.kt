/*
 * Turns scanned Bluetooth devices into Air Next device objects. A device is accepted only if its
 * name matches, and is then built by a replaceable constructor, which by default wraps a real BLE
 * link in the ATS 2019 device logic.
 */
package com.callefen.sdk.airnext.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.callefen.sdk.airnext.device.real.DeviceLogicAts2019
import com.callefen.sdk.airnext.device.real.RealBleDevice
import com.callefen.sdk.airnext.device.test.FakeBleDevice
import com.callefen.sdk.airnext.util.AirNextConstants
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.discovery.DeviceFactory

class AirNextDeviceFactory(
    private val context: Context,
    private val constructDevice: (BluetoothDevice) -> AirNextDevice = { device ->
        DeviceLogicAts2019(
            device = RealBleDevice(context, device)
        )
    }
) : DeviceFactory {

    override fun createDevice(device: BluetoothDevice): AirNextDevice? =
        if (matches(device)) {
            constructDevice(device)
        } else {
            null
        }

    // Builds the same device logic over a fake BLE link, with no name check.
    override fun createFakeDevice(): CalleFenDevice =
        DeviceLogicAts2019(device = FakeBleDevice())

    internal fun matches(device: BluetoothDevice): Boolean {
        // Devices without an advertised name are never an Air Next
        val name: String = device.name ?: return false
        // Case-insensitive, so "AIR NEXT 12" matches; names that AirNextConstants.isDfu accepts
        // also pass.
        return name.contains("Air Next", ignoreCase = true) || AirNextConstants.isDfu(name)
    }

}

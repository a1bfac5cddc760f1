/*
 * Abstracts one Bluetooth LE device: it exposes name, address, bond status and current Mode, and
 * offers bonding, connecting with a BaseDeviceLogic, finishing, and starting a firmware change.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.FirmwareUpdateListener

interface BleDevice {
    val state: Mode
    fun finish()
    fun connect(deviceLogic: BaseDeviceLogic)
    val name: String
    val address: String
    val isDeviceBonded: Boolean
    fun ensureBond(onCreated: (bondCreated: Boolean) -> Unit)
    fun clearBond()
    fun startFirmwareChange(airNextRequiredFirmwareZip: Int,
                                       listener: FirmwareUpdateListener,
                                       deviceListener: DeviceListener?,
                                       startedWithCommand: Boolean)
}

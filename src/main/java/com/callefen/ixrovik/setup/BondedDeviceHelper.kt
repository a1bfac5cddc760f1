/*
 * Decides whether an address belongs to a device already bonded with this phone. isBonded first
 * checks Bluetooth permission through PermissionsUtil and returns false without it, logs every
 * bonded address, then hands the lookup to findBluetoothDevices.
 */
package com.callefen.ixrovik.setup

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.callefen.ixrovik.setup.add.PermissionsUtil
import timber.log.Timber

object BondedDeviceHelper {
    fun isBonded(context: Context, address: String): Boolean {
        val hasPermission = PermissionsUtil.hasBluetoothPermission(context)
        if (!hasPermission) {
            Timber.d("no bluetooth permission")
            return false
        }

        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        Timber.d("num bonded device: ${bluetoothManager.adapter.bondedDevices.size}")
        for (device in bluetoothManager.adapter.bondedDevices) {
            Timber.d("bonded device: ${device.address}")
        }
        val device = findBluetoothDevices(bluetoothManager.adapter, address)
        return device != null
    }

    /**
     * Uses an exact string match on the address; a null adapter, a null bonded set or no match
     * gives null, which isBonded reports as not bonded.
     */
    fun findBluetoothDevices(bluetoothAdapter: BluetoothAdapter?, deviceAddress: String): BluetoothDevice? =
        bluetoothAdapter?.bondedDevices?.firstOrNull { device -> device.address == deviceAddress }
}

package com.callefen.sdk.aos.ble

import android.bluetooth.BluetoothManager
import android.content.Context
import com.callefen.sdk.ble.internal.utils.PermissionsUtil
import timber.log.Timber

/**
 * Whether the phone holds a bond with the device at an address (the address exactly as the
 * platform reports it). Without the Bluetooth permissions this answers false.
 */
object BondedDeviceHelper {
    fun isBonded(context: Context, address: String): Boolean {
        if (PermissionsUtil.getMissingBluetoothPermissions(context).isNotEmpty()) {
            Timber.d("no bluetooth permission")
            return false
        }
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter?.bondedDevices?.any { it.address == address } == true
    }
}

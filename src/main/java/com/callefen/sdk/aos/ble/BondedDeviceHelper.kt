package com.callefen.sdk.aos.ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object BondedDeviceHelper {
    /**
     * True when the phone holds a bond with the device at [address]. Without the Bluetooth connect
     * permission (Android 12 and later) the bonds cannot be read, and false is returned.
     */
    fun isBonded(context: Context, address: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter ?: return false
        return adapter.bondedDevices.any { it.address == address }
    }
}
